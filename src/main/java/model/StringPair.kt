package model

data class StringPair(val first: String, val second: String)
