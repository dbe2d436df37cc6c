package com.fenronix.khbuilib.ui.view

/** The whiteboard web view under the name the video views use. */
typealias WhiteboardWebView = WhiteBoardWebView2
