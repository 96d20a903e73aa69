package ixbenia.ui;

/**
 * What the wall's item holders report to: the list adapter.
 */
public interface IxbeNiaAdapterListener {
}
