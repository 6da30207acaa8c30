/*
 * Extends MaterialButton and adds nothing. @JvmOverloads generates the one-, two- and
 * three-argument constructors.
 */
package com.obsatix.button

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton

class ChameleonButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialButton(context, attrs, defStyleAttr) {
}
