/*
 * Spinner item whose title and idSP return titleV and id unchanged.
 */
package com.midevan.thanhduoc.model

class OrderManagerItemSpinner(val titleV:String,val id:Int):BaseItemSpinner() {
    override val title: String
        get() = titleV
    override val idSP: Int
        get() = id
}
