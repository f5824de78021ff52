/*
 * Hosts a spinner of choices with a title, a placeholder label and OK/Cancel buttons, and reports
 * results through two callback interfaces. setAdapter has to run before initValue, because
 * initValue reads the lateinit spinnerAdapter. initValue wires the buttons and the row click,
 * attaches the selection listener and then binds the adapter. Any selection after the first
 * reaches onSelectItem as an adapter position, while OK reaches confirmClicked.
 */
package com.midevan.thanhduoc.custom_view.dialog

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SpinnerAdapter
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.midevan.thanhduoc.R
import com.midevan.thanhduoc.custom_view.BaseDialogFragment
import com.midevan.thanhduoc.custom_view.BaseSpinnerAdapter
import com.midevan.thanhduoc.custom_view.NDSpinner
import com.midevan.thanhduoc.model.BaseItemSpinner

class DialogForward : BaseDialogFragment() {
    var onSelectItem: OnItemSelected? = null
    lateinit var spinnerAdapter: SpinnerAdapter
    // The spinner fires once when its adapter is set; that first selection is ignored.
    var isFirst = true
    var confirmClicked: ConfirmClicked? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_forward
    }

    override fun initValue() {
        // OK dismisses first and then notifies confirmClicked; with no listener set it only
        // closes.
        getView()!!.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            dismiss()
            confirmClicked?.onConfirmed()
        }

        getView()!!.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }

        // Tapping anywhere on the row opens the spinner's dropdown, so the whole row acts as the
        // trigger.
        getView()!!.findViewById<LinearLayout>(R.id.ll_choose_range).setOnClickListener {
            getView()!!.findViewById<NDSpinner>(R.id.sp_choose_range).performClick()
        }

        getView()!!.findViewById<NDSpinner>(R.id.sp_choose_range)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                pos: Int,
                id: Long
            ) {
                if (isFirst) {
                    isFirst = false
                    return
                }
                // Nothing is reported when onSelectItem is null.
                onSelectItem?.onSelectItem(pos)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // The adapter is bound after the listener, so the first selection the spinner reports
        // reaches the listener and is consumed by the isFirst guard.
        getView()!!.findViewById<NDSpinner>(R.id.sp_choose_range).adapter = spinnerAdapter
    }

    /**
     * The type bounds only limit which adapters callers may pass; the adapter is stored as a plain
     * SpinnerAdapter.
     */
    fun <E: BaseItemSpinner, T: BaseSpinnerAdapter<E>> setAdapter(adapter: T, eventSelect: OnItemSelected) {
        spinnerAdapter = adapter
        onSelectItem = eventSelect
    }

    fun setTitle(str: String) {
        // view!! means this only works once the dialog's view exists; a missing TextView is
        // skipped.
        val view: TextView? = this.view!!.findViewById(R.id.tvMessage)
        view?.text = str
    }

    fun setPlaceHolder(str: String) {
        val view: TextView? = this.view!!.findViewById(R.id.tv_range)
        view?.text = str
    }

    interface OnItemSelected {
        fun onSelectItem(pos: Int)
    }

    interface ConfirmClicked {
        fun onConfirmed()
    }

    fun show(manager: FragmentManager) {
        // Every instance is shown under the same fixed tag.
        super.show(manager, "BaseDialogFragment")
    }
}
