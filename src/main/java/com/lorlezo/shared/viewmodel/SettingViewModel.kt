package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import com.lorlezo.shared.repository.SettingRepository

class SettingViewModel(private val repository: SettingRepository) : ViewModel()
