package com.fenronix.khbuilib.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.fenronix.khbuilib.R

/** The meeting settings page opened from the more dialog; its back item returns to the room. */
class MeetingSetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meeting_set)
        findViewById<TextView>(R.id.tvMeetingSetBack).setOnClickListener { finish() }
    }
}
