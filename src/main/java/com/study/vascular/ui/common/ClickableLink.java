package com.study.vascular.ui.common;

import android.text.style.ClickableSpan;

/**
 * A clickable part of a text; each link says in onClick what it opens.
 */
public abstract class ClickableLink extends ClickableSpan {
}
