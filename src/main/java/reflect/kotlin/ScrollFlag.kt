package reflect.kotlin

/** The int box Kotlin makes for a captured local `var` (its `value` field), under the name callers import. */
typealias ScrollFlag = kotlin.jvm.internal.Ref.IntRef
