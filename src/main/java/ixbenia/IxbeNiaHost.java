package ixbenia;

/**
 * The engine-side owner of the game wall, handed to the wall's parts that report back to it.
 */
public interface IxbeNiaHost {
}
