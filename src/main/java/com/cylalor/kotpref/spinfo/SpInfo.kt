package com.cylalor.kotpref.spinfo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 数据模型
 */
@Keep
data class SpInfo<T>(var value: T, var updateTime: Long = 0L) : Serializable
