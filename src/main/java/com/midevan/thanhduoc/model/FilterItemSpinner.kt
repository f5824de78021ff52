/*
 * Spinner item that exposes orderStatus as idSP and titleV as title.
 */
package com.midevan.thanhduoc.model

class FilterItemSpinner(val titleV:String,val orderStatus:Int):BaseItemSpinner() {
    override val title: String
        get() = titleV
    override val idSP: Int
        get() = orderStatus
}
