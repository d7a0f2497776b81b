package com.norvivex.flex.features.accounts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.dto.Account

/**
 * View model of the accounts screen: the stored accounts, the screen's state (list, add, edit,
 * channel passwords) and the account type picked for a new account.
 */
class AccountsViewModel(val repository: SettingsStore) : ViewModel() {

    /** What the accounts screen shows. */
    enum class AccountsViewState { SELECT, ADD, EDIT, EDIT_VIEW_CHANNELS_PASSWORDS, EDIT_ADD_CHANNELS_PASSWORDS }

    val state = MutableLiveData(AccountsViewState.SELECT)

    val accountsLive = MutableLiveData<List<Account>>(repository.getAccounts())

    val accountType = MutableLiveData(Account.AccountType.SERVER)

    fun selectAccountType(type: Account.AccountType) {
        accountType.value = type
    }
}
