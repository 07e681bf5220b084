package com.torlanix.brivanor.v3.cardmanager

import app.placeholder.PlaceholderActivity

/**
 * The member-card manager (route MemberCardManagerActivity, args "arg_has_carrier_code"): it shows
 * what it is opened with; its popups and bottom sheet are shown on it.
 */
class MemberCardManagerActivity : PlaceholderActivity()
