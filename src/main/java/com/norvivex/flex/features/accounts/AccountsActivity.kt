package com.norvivex.flex.features.accounts

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accounts.dialog.AccountNameTintLambda
import app.accounts.dialog.ActionClickListener
import app.accounts.dialog.ChannelPasswordClickListener
import app.accounts.dialog.ChannelsClickListener
import app.accounts.dialog.CompositeClickListener
import app.accounts.dialog.DispatchingClickListener
import app.accounts.dialog.FormClickListener
import app.accounts.dialog.ModelActionClickListener
import app.accounts.dialog.ModelClickListener
import app.accounts.dialog.MultiClickListener
import app.accounts.dialog.ScreenClickListener
import app.accounts.dialog.SelectionClickListener
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsViewModel.AccountsViewState
import com.norvivex.flex.legacy.databinding.ActivityAccountsBinding
import com.norvivex.flex.legacy.databinding.ItemAccountChannelsPasswordBinding
import com.norvivex.flex.legacy.databinding.ItemSelectionAccountBinding
import com.norvivex.flex.novatek.R
import org.koin.android.ext.android.get

/**
 * The accounts screen: the stored accounts to pick from (the picked one is the account the next
 * sign-in uses), the form to add or edit an account, and the channel passwords of the selected
 * account. The clicks are handled by the listeners of app.accounts.dialog.
 */
class AccountsActivity : BaseFlexActivity() {

    var binding: ActivityAccountsBinding? = null

    private val model: AccountsViewModel by lazy { get<AccountsViewModel>() }
    private val accountsAdapter = AccountsAdapter(this)
    private val passwordsAdapter = ChannelsPasswordsAdapter(this)

    fun viewModel(): AccountsViewModel = model

    fun channelsPasswordsAdapter(): ChannelsPasswordsAdapter = passwordsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAccountsBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.getRoot())

        binding.recyclerViewAccounts.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewAccounts.adapter = accountsAdapter
        binding.recyclerViewChannelsPasswordsList.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewChannelsPasswordsList.adapter = passwordsAdapter

        binding.toolbarAccounts.setNavigationOnClickListener(app.listeners.ActionClickListener(this, 1))
        binding.accountAddButton.setOnClickListener(DispatchingClickListener(this, 0))
        binding.accountEditButton.setOnClickListener { editSelectedAccount() }
        binding.accountOkButton.setOnClickListener(FormClickListener(this, 0))
        binding.accountCancelButton.setOnClickListener(SelectionClickListener(this, 0))
        binding.chipAccountTypeServer.setOnClickListener(ActionClickListener(this, 0))
        binding.chipAccountTypeLocal.setOnClickListener(MultiClickListener(this, 0))
        binding.textViewChannelsPasswordsLabel.setOnClickListener(ScreenClickListener(this, 0))
        binding.buttonChannelsPasswordsAdd.setOnClickListener(CompositeClickListener(this, 0))
        binding.buttonChannelsPasswordsSave.setOnClickListener(ChannelsClickListener(this, 0))
        binding.buttonChannelsPasswordsCancel.setOnClickListener(com.norvivex.flex.app.main.view.ScreenClickListener(1, this))
        val tint = AccountNameTintLambda(this)
        binding.editTextChannelsPasswordsPassword.doAfterTextChanged { tint(it?.toString() ?: "") }
        tint("")

        model.accountsLive.observe(this) { accounts ->
            accountsAdapter.setItems(accounts)
            accounts.firstOrNull { it.selected }?.let(::showChannelsPasswords)
        }
        model.state.observe(this) { showState(it) }
        model.accountType.observe(this) { showAccountType(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Fills the form with the account's values; a blank account starts the add form.
     */
    fun addAccount(account: Account) {
        val binding = binding ?: return
        binding.editTextAlias.setText(account.alias)
        binding.editTextServer.setText(account.server)
        binding.editTextPort.setText(if (account.port == 0) "" else account.port.toString())
        binding.editTextUsername.setText(account.username)
        binding.editTextPassword.setText(account.userPhrase)
        binding.editTextLocalGroup.setText(account.localGroup?.takeIf { it != 0 }?.toString() ?: "")
        model.selectAccountType(account.type ?: Account.AccountType.SERVER)
        showChannelsPasswords(account)
    }

    fun showChannelsPasswords(account: Account) {
        passwordsAdapter.setItems(account.channelsPasswords)
    }

    private fun editSelectedAccount() {
        val selected = model.accountsLive.value?.firstOrNull { it.selected } ?: return
        addAccount(selected)
        model.state.value = AccountsViewState.EDIT
    }

    private fun showState(state: AccountsViewState) {
        val binding = binding ?: return
        val selecting = state == AccountsViewState.SELECT
        binding.layoutSelect.visibility = if (selecting) View.VISIBLE else View.GONE
        binding.layoutEdit.visibility = if (selecting) View.GONE else View.VISIBLE
        binding.accountEditButton.isEnabled = model.accountsLive.value?.any { it.selected } == true
        val adding = state == AccountsViewState.EDIT_ADD_CHANNELS_PASSWORDS
        binding.groupChannelsPasswordsAdding.visibility = if (adding) View.VISIBLE else View.GONE
        binding.groupChannelsPasswordsDisplaying.visibility = if (adding) View.GONE else View.VISIBLE
        binding.linearLayoutEditButtonsRoot.visibility = if (adding) View.GONE else View.VISIBLE
    }

    private fun showAccountType(type: Account.AccountType) {
        val binding = binding ?: return
        val server = type == Account.AccountType.SERVER
        binding.chipGroupAccountType.check(if (server) R.id.chipAccountTypeServer else R.id.chipAccountTypeLocal)
        binding.textInputLayoutServer.visibility = if (server) View.VISIBLE else View.GONE
        binding.textInputLayoutPort.visibility = if (server) View.VISIBLE else View.GONE
        binding.textInputLayoutLocalGroup.visibility = if (server) View.GONE else View.VISIBLE
    }

    /** The stored accounts; a click selects one, the delete icon removes it. */
    @SuppressLint("NotifyDataSetChanged")
    class AccountsAdapter(private val activity: AccountsActivity) : RecyclerView.Adapter<AccountsAdapter.Holder>() {

        private val items = mutableListOf<Account>()

        fun items(): List<Account> = items

        fun setItems(accounts: List<Account>) {
            items.clear()
            items.addAll(accounts)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemSelectionAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val account = items[position]
            val binding = holder.binding
            binding.radio.isChecked = account.selected
            binding.radio.isClickable = false
            binding.textViewAlias.text = account.alias
            if (account.type == Account.AccountType.LOCAL) {
                binding.chipType.setText(R.string.settings_account_type_local)
                binding.textViewCredentials.text = account.username + "@" + account.localGroup
            } else {
                binding.chipType.setText(R.string.settings_account_type_server)
                binding.textViewCredentials.text = account.username + "@" + account.server + ":" + account.port
            }
            binding.getRoot().setOnClickListener(ModelClickListener(this, activity, account, 0))
            binding.ivDelete.setOnClickListener(ModelActionClickListener(activity, account, 0))
        }

        override fun getItemCount(): Int = items.size

        class Holder(val binding: ItemSelectionAccountBinding) : RecyclerView.ViewHolder(binding.getRoot())
    }

    /** The channel passwords of the account shown; the delete icon removes one. */
    @SuppressLint("NotifyDataSetChanged")
    class ChannelsPasswordsAdapter(private val activity: AccountsActivity) :
        RecyclerView.Adapter<ChannelsPasswordsAdapter.Holder>() {

        private val items = mutableListOf<Account.ChannelsPassword>()

        fun items(): List<Account.ChannelsPassword> = items.toList()

        fun setItems(passwords: List<Account.ChannelsPassword>) {
            items.clear()
            items.addAll(passwords)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemAccountChannelsPasswordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val password = items[position]
            val binding = holder.binding
            binding.orderLabelText.text = (position + 1).toString()
            binding.commentText.text = password.comment
            binding.dateText.text = DateFormat.getDateFormat(activity).format(password.createdAt)
            binding.deleteImage.setOnClickListener(ChannelPasswordClickListener(activity, password, 0))
        }

        override fun getItemCount(): Int = items.size

        class Holder(val binding: ItemAccountChannelsPasswordBinding) : RecyclerView.ViewHolder(binding.getRoot())
    }
}
