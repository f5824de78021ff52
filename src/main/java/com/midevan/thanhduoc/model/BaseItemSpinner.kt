/*
 * Common shape for spinner items: a display title and an integer id.
 */
package com.midevan.thanhduoc.model

abstract class BaseItemSpinner {
    abstract val title:String
    abstract val idSP:Int
}
