/*
 * Reuses the shared quick-poll suggestion screen as is, adding no behavior of its own.
 */
package com.lorlezo.mobile.zanli.ui.activity

class SuggestQuickpollActivity : com.lorlezo.shared.ui.activity.SuggestQuickpollActivity()
