package model

data class ItemGroup(val key: String, val label: String, val items: List<StringPair>)
