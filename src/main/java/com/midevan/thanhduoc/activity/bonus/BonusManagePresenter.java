/*
 * Adds nothing to BasePresenter; the bonus screen uses it only to attach.
 */
package com.midevan.thanhduoc.activity.bonus;

import com.midevan.thanhduoc.base.BasePresenter;

public class BonusManagePresenter extends BasePresenter<IBonusManageContract.IBonusManageView> implements IBonusManageContract.IBonusManagePresenter{
}
