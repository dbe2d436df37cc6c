package com.fenronix.khbuilib.ui

/** Base of the menu's dialogs (DialogMore); the same show/dismiss rules as CompatBaseDialogFragment. */
open class BaseDialogFragment : CompatBaseDialogFragment()
