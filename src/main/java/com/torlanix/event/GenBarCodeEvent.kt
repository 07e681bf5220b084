package com.torlanix.event

import android.graphics.Bitmap

/** A barcode picture made from its input text (null when it could not be made). */
class GenBarCodeEvent(val bitmap: Bitmap?, val input: String?)
