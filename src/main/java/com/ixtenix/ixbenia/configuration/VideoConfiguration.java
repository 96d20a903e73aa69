package com.ixtenix.ixbenia.configuration;

import androidx.annotation.Keep;

/**
 * A video row: a video offer (CP) or a native ad, in the order of its slot plans.
 */
@Keep
public class VideoConfiguration extends UnitConfiguration {
}
