package com.cylalor.kotpref.spinfo

import com.google.gson.reflect.TypeToken
import spinfo.SpInfo

internal class DeserializeTypeToken : TypeToken<SpInfo<Any>?>() {

}
