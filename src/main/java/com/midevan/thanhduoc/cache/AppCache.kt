/*
 * Holds in-memory session state for the app: the signed-in user, the list of import range tiers
 * with the selected range, and the cart, and publishes changes through LiveData. The user is read
 * lazily from shared preferences and cached, and the selected range falls back to the user's own
 * importRangeId. The cart is rebuilt from server responses, which post both the product list and
 * the summed price. Minimum order amounts are worked out by CommonUtil from the range list, the
 * user's range, the user's last buy date and the selected range. It also builds the navigation
 * drawer entries for a given user type.
 */
package com.midevan.thanhduoc.cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.midevan.thanhduoc.MainApplication
import com.midevan.thanhduoc.R
import com.midevan.thanhduoc.base.type.DrawerType
import com.midevan.thanhduoc.base.type.UserType
import com.midevan.thanhduoc.data.rest.response.cart.AllCartItemResponse
import com.midevan.thanhduoc.model.DrawerItem
import com.midevan.thanhduoc.model.ImportRangeItem
import com.midevan.thanhduoc.model.Product
import com.midevan.thanhduoc.model.User
import com.midevan.thanhduoc.utils.CommonUtil
import com.midevan.thanhduoc.utils.DateUtil

class AppCache private constructor() {
    /**
     * Null means no range has been chosen yet. getCurrentImportRange fills it in from the user on
     * demand, and both clear methods reset it to null.
     */
    private var currentImportRange: Int? = null
    /**
     * Written by setCurrentMinAmount and setCurrentImportRange. getCurrentMinAmount never reads
     * this field because it recomputes the amount on every call.
     */
    private var currentMinAmount: Long = 0
    /**
     * Stays null until setListImportRange or getListImportRange creates it. clearImportRange sets
     * it back to null.
     */
    private var listImportRange: MutableList<ImportRangeItem>? = null
    /**
     * Null until the first server response arrives. clearCart does nothing while it is null.
     */
    private var cartItems: MutableList<Product>? = null
    private var user: User? = null
    /**
     * postValue hands over the cartItems instance itself, so observers hold the live list.
     * getAllItemInCart returns a copy instead.
     */
    private val listMutableLiveData = MutableLiveData<MutableList<Product>>()
    private val livePrice = MutableLiveData<Long>()
    private val listMutableLiveDataRange = MutableLiveData<MutableList<ImportRangeItem>>()

    fun setUser(user: User?) {
        this.user = user
    }

    fun setCurrentMinAmount(currentMinAmount: Long){
        this.currentMinAmount = currentMinAmount
    }

    /**
     * Passes the raw currentImportRange field, not the getter, so a range that is still unset
     * reaches CommonUtil as null. lastBuyDate is parsed in year-month-day form.
     */
    fun getCurrentMinAmount(): Long{
        return CommonUtil.getMinAmountFromRange(getListImportRange(), getUser()?.importRangeId,
            DateUtil.getDateFromString(getUser()?.lastBuyDate, "yyyy-MM-dd"), currentImportRange)
    }

    /**
     * Lazy default: the first read after a reset adopts the user's importRangeId, and that value
     * stays until it is set or cleared again.
     */
    fun getCurrentImportRange(): Int? {
        if (currentImportRange == null) {
            currentImportRange = getUser()?.importRangeId
        }
        return currentImportRange
    }

    fun setCurrentImportRange(currentImportRange: Int?) {
        this.currentImportRange = currentImportRange
        // Recomputes the stored minimum amount with the new range so currentMinAmount stays in
        // step with the selection.
        currentMinAmount = CommonUtil.getMinAmountFromRange(getListImportRange(),
            getUser()?.importRangeId, DateUtil.getDateFromString(getUser()?.lastBuyDate, "yyyy-MM-dd"),
            currentImportRange)
    }

    fun setListImportRange(list: List<ImportRangeItem>) {
        if (listImportRange == null) {
            listImportRange = ArrayList()
        }
        // This clears the list that was posted before, and observers may still hold it. The field
        // is then replaced by the list CommonUtil returns.
        listImportRange!!.clear()
        var id: Int? = getUser()?.importRangeId
        // Without a range on the user, fall back to the lowest range id in the list
        if (user == null || id == null) {
            // minBy returns null on an empty list, and the elvis on the next line then uses 1. For
            // range ids 3, 5 and 2, id becomes 2.
            id = list.minBy { it.id }?.id
        }
        listImportRange = CommonUtil.reInitListImportBaseOnUser(list, id ?: 1)
        // Any range chosen earlier is discarded here. It becomes null when there is no user.
        currentImportRange = getUser()?.importRangeId
        listMutableLiveDataRange.postValue(listImportRange)
    }

    /**
     * Never returns null. The returned list is the cache's own instance, so callers that mutate it
     * change the cache.
     */
    fun getListImportRange(): MutableList<ImportRangeItem> {
        if (listImportRange == null) {
            listImportRange = ArrayList()
        }
        return listImportRange!!
    }

    /**
     * Returns the first item whose id matches. A null id or no match gives a freshly built default
     * ImportRangeItem rather than null.
     */
    fun getImportById(id: Int?): ImportRangeItem {
        listImportRange?.forEach {
            if (id != null && it.id == id) {
                return it
            }
        }
        return ImportRangeItem()
    }

    fun getCartObserver(): LiveData<MutableList<Product>> {
        return listMutableLiveData
    }

    fun getListImportRangeLive(): LiveData<MutableList<ImportRangeItem>> {
        return listMutableLiveDataRange
    }

    fun getLivePrice(): LiveData<Long> {
        return livePrice
    }

    fun init() {
    }

    /**
     * Empties the list in place, then posts it together with a price of 0.
     */
    fun clearCart(){
        if (cartItems == null) return
        cartItems?.let {
            it.clear()
            listMutableLiveData.postValue(cartItems)
            livePrice.postValue(0)
        }
    }

    fun getAllItemInCart(): MutableList<Product> {
        // Returns a copy so callers cannot change the cached cart. Before any load it returns a
        // new empty list.
        return cartItems?.toMutableList() ?: mutableListOf()
    }

    fun addItemToCard(product: Product?) {
    }

    fun deleteItem(product: Product?) {
    }

    fun updateCount(product: Product?) {
    }

    /**
     * Items are appended in a fixed order. The boolean argument is true for every entry except
     * Analyze order, which is true only for ADMIN or CTV, and Manager CTV, which is true only for
     * ADMIN.
     */
    fun createListDrawer(type: Int): MutableList<DrawerItem> {
        val result: MutableList<DrawerItem> = ArrayList()
        result.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext().getString(R.string.home),
                DrawerType.HOME, true, R.drawable.ic_home
            )
        )

        result.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext().getString(R.string.product),
                DrawerType.PRODUCT, true, R.drawable.ic_product
            )
        )

        result.add(
            DrawerItem(
                if (type == UserType.ADMIN) MainApplication.getAppComponent().getContext()
                    .getString(R.string.order_list) else MainApplication.getAppComponent()
                                                           .getContext().getString(R.string.don_hang),
                DrawerType.HISTORY, true, R.drawable.ic_order
            )
        )

        result.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext().getString(R.string.analyze_order),
                DrawerType.ANALYZE_ORDER, type == UserType.ADMIN || type == UserType.CTV, R.drawable.ic_statistical
            )
        )

        result.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext()
                    .getString(R.string.manager_ctv_title),
                DrawerType.MANAGER_CTV, type == UserType.ADMIN, R.drawable.ic_distributor
            )
        )

        result.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext()
                    .getString(R.string.business_profile),
                DrawerType.BUSINESS_PROFILE, true, R.drawable.ic_information
            )
        )

        result.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext().getString(R.string.video_guild),
                DrawerType.VIDEO_GUILD, true, R.drawable.ic_video
            )
        )

        // These sub-entries have no icon. They are attached as the last argument of the News item
        // further down.
        val listSubNew = mutableListOf<DrawerItem>()
        listSubNew.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext().getString(R.string.success_story),
                DrawerType.SUCCESS_STORY, true
            )
        )
        listSubNew.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext().getString(R.string.train_marketing),
                DrawerType.TRAIN, true
            )
        )
        listSubNew.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext().getString(R.string.business_event),
                DrawerType.BUSINESS_EVENT, true
            )
        )
        listSubNew.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext()
                    .getString(R.string.thanh_duoc_benefit),
                DrawerType.THANH_DUOC_BENIFI, true
            )
        )
        listSubNew.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext().getString(R.string.prodive_best),
                DrawerType.PROVIDER, true
            )
        )
        listSubNew.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext()
                    .getString(R.string.list_terminal_contract),
                DrawerType.TERMINAL_CONTRACT, true
            )
        )
        result.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext().getString(R.string.news),
                DrawerType.NEWS, true, R.drawable.ic_news, listSubNew
            )
        )

        result.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext()
                    .getString(R.string.policy_and_benefit),
                DrawerType.POLICY_BENIFIT, true, R.drawable.ic_policy
            )
        )
        result.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext().getString(R.string.feed_back),
                DrawerType.FEED_BACK, true, R.drawable.ic_feedback
            )
        )
        result.add(
            DrawerItem(
                MainApplication.getAppComponent().getContext().getString(R.string.logout),
                DrawerType.LOGOUT, true, R.drawable.ic_log_out
            )
        )
        return result
    }

    /**
     * Loads the user stored under key "USER" from shared preferences. If nothing is stored, user
     * stays null and the lookup runs again on the next call.
     */
    fun getUser(): User? {
        if (user == null) {
            user = MainApplication.getAppComponent()
                .getSharePreManager()
                .get<User?>("USER", User::class.java)
        }
        return user
    }

    /**
     * Reuses the existing list instance, clearing it and refilling it from the response. The total
     * is the sum of each product's totalPrice, so products priced 10000 and 25000 post 35000. The
     * price is posted before the list.
     */
    fun addExistedItems(allCartItemResponse: AllCartItemResponse) {
        if (cartItems == null) {
            cartItems = mutableListOf()
        } else {
            cartItems?.clear()
        }

        var total: Long = 0
        allCartItemResponse.listItem.forEach {
            val product = Product(it)
            total += product.totalPrice()
            cartItems!!.add(product)
        }

        livePrice.postValue(total)
        listMutableLiveData.postValue(cartItems)
    }

    /**
     * Follows the same steps as addExistedItems: the whole cart and its total are replaced, not
     * merged.
     */
    fun updateItemInCartFromServer(allCartItemResponse: AllCartItemResponse) {
        if (cartItems == null) {
            cartItems = mutableListOf()
        } else {
            cartItems?.clear()
        }

        var total: Long = 0
        allCartItemResponse.listItem.forEach {
            val product = Product(it)
            total += product.totalPrice()
            cartItems!!.add(product)
        }
        livePrice.postValue(total)
        listMutableLiveData.postValue(cartItems)
    }

    /**
     * Resets only the selected range, so the next getCurrentImportRange adopts the user's range
     * again.
     */
    fun clear() {
        currentImportRange = null
    }

    /**
     * Also drops the cached user, so the next getUser rereads preferences. The cart is left
     * untouched.
     */
    fun clearImportRange(){
        currentImportRange = null
        user = null
        currentMinAmount = 0
        listImportRange = null
    }

    companion object {
        private var sharedInstance: AppCache? = null

        /**
         * The null check is repeated inside the lock, so two threads that both saw null in
         * getInstance still create only one instance.
         */
        @Synchronized
        private fun createInstance() {
            if (sharedInstance == null) {
                sharedInstance = AppCache()
            }
        }

        @JvmStatic
        fun getInstance(): AppCache? {
            if (sharedInstance == null) {
                createInstance()
            }
            return sharedInstance
        }
    }

    /**
     * Runs after the field initializers above, so getUser can already use them. It reads shared
     * preferences during construction, which requires MainApplication's component to be available.
     */
    init {
        getCurrentImportRange()
    }
}
