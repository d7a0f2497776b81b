/*
 * Shows the stored accounts in a RecyclerView dialog with one radio row per account. onViewCreated
 * pins the title and list to 80% of the screen width, wires the buttons and loads the accounts
 * from SettingsStore into AccountsAdapter. Its observable accounts property refreshes the list on
 * each assignment. Cancel and the back key both call LAUNCHER.open(), which removes this dialog
 * through DialogManager. The binding exists only between createContentView and onDestroyView, so
 * the binding!! calls are valid only in that window.
 */
package com.norvivex.flex.features.accounts

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accounts.dialog.AccountSelectClickListener
import kotlin.properties.Delegates
import app.covert.ui.ShadowCardDialogFragment
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.listeners.DispatchingClickListener
import app.ui.support.hide
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.dto.Account
import com.norvivex.flex.dto.Account.AccountType
import com.norvivex.flex.legacy.databinding.DialogSelectAccountBinding
import com.norvivex.flex.legacy.databinding.ItemSelectionAccountCompatBinding
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService
import connection.ConnectionApi
import com.norvivex.flex.SettingsStore
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent

class AccountsSelectDialog : ShadowCardDialogFragment(), KoinComponent {

    companion object {

        /**
         * Shared single instance; despite its name, open() removes any AccountsSelectDialog from
         * DialogManager, closing it.
         */
        @JvmField
        val LAUNCHER = Launcher()

        /**
         * JvmField exposes the fully qualified NorvivexService class name as a static field for
         * Java callers.
         */
        @JvmField
        val SERVICE_CLASS_NAME: String = NorvivexService::class.java.name
    }

    private var binding: DialogSelectAccountBinding? = null
    /**
     * Created on the first getAdapter call; the default lazy mode is synchronized.
     */
    private val adapter: Lazy<AccountsAdapter> = lazy { AccountsAdapter() }
    /**
     * Kept as a Lazy object rather than a delegate, so getAccountRepo reads its value and
     * resolution happens on first use.
     */
    private val accountRepo: Lazy<SettingsStore> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, AccountRepositoryResolver(this))
    private val appSettings: AppSettings2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED, AccountsAppResolver(this))
    val disposables = CompositeDisposable()
    /**
     * Resolved on first read by invoking AccountProviderFactory.
     */
    val connectionApi: ConnectionApi by lazy(AccountProviderFactory)

    /**
     * Back closes the dialog and returns true to consume the event, and every other key goes to
     * the superclass.
     */
    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                LAUNCHER.open()
                return true
            }

            else -> return super.handleMediaKey(keyCode, event)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToRoot is false because the container only supplies layout parameters here.
        binding = DialogSelectAccountBinding.inflate(inflater, container, false)
        return binding?.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the dialog holding the destroyed view tree; any binding!!
        // after this throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // For a 1080 px wide screen this is 864, and setting the min and max width both to it pins
        // the width; the casts require both views to sit in a ConstraintLayout.
        val smallDialogWidth =
            (resources.displayMetrics.widthPixels * 0.8F).toInt()
        (binding!!.linearLayoutTitleContainer.getLayoutParams() as ConstraintLayout.LayoutParams).also {
            it.matchConstraintMinWidth = smallDialogWidth
            it.matchConstraintMaxWidth = smallDialogWidth
            // Passing the params back through setLayoutParams makes the new widths take effect.
            binding!!.linearLayoutTitleContainer.setLayoutParams(it)
        }
        (binding!!.contentLayout.getLayoutParams() as ConstraintLayout.LayoutParams).also {
            it.matchConstraintMinWidth = smallDialogWidth
            it.matchConstraintMaxWidth = smallDialogWidth
            binding!!.contentLayout.setLayoutParams(it)
        }

        binding!!.buttonOk.setOnClickListener(DispatchingClickListener(this, 1))

        binding!!.buttonCancel.setOnClickListener { LAUNCHER.open() }

        binding!!.contentLayout.layoutManager = LinearLayoutManager(requireContext())
        binding!!.contentLayout.adapter = getAdapter()

        // Accounts are read once per view creation, and the assignment triggers
        // notifyDataSetChanged through the observable property.
        val accounts: List<Account> = getAccountRepo().getAccounts()
        getAdapter().accounts = accounts
    }

    fun getAdapter(): AccountsAdapter = adapter.value

    fun getAccountRepo(): SettingsStore = accountRepo.value

    class Launcher() {
        fun open() {
            val dialogManager: DialogManager =
                AppComponentHolder.getModule(DialogManager::class.java)
            dialogManager.removeDialog(AccountsSelectDialog::class.java)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    class AccountsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Every assignment, even of an equal list, redraws all rows; it starts empty, so the count
         * is 0 before data arrives.
         */
        var accounts: List<Account> by Delegates.observable(emptyList()) { _, _, _ -> notifyDataSetChanged() }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding: ItemSelectionAccountCompatBinding = ItemSelectionAccountCompatBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false)
            return AccountViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates AccountViewHolder.
            val viewHolderTyped = holder as AccountViewHolder
            val account: Account = accounts[position]
            val binding: ItemSelectionAccountCompatBinding = viewHolderTyped.binding
            binding.radio.setChecked(account.selected)
            // The radio is display-only, so taps fall through to the row listener set below.
            binding.radio.setClickable(false)
            binding.radio.setFocusable(false)

            binding.textViewAlias.setText(account.alias)

            // A null type throws here. For SERVER an account bob at host on port 22 shows
            // bob@host:22, and other types leave both texts untouched.
            when (account.type!!) {
                AccountType.SERVER -> {
                    binding.textViewType.setText(R.string.settings_account_type_server)
                    binding.textViewCredentials.setText(
                        account.username + "@" + account.server + ":" + account.port
                    )
                }

                AccountType.LOCAL -> {
                    binding.textViewType.setText(R.string.settings_account_type_local)
                    binding.textViewCredentials.setText(account.username + "@" + account.localGroup)
                }

                else -> {}
            }
            // A new listener is bound on each bind, so a recycled row reports its current account.
            binding.getRoot().setOnClickListener(
                AccountSelectClickListener(
                    this,
                    account
                )
            )

            // The delete icon is hidden on every row of this picker.
            binding.ivDelete.hide()
        }

        override fun getItemCount(): Int {
            return accounts.size
        }

        inner class AccountViewHolder(binding: ItemSelectionAccountCompatBinding) :
            RecyclerView.ViewHolder(binding.getRoot()) {

            val binding: ItemSelectionAccountCompatBinding

            val itemRoot: ConstraintLayout

            init {
                this.binding = binding
                this.itemRoot = binding.rootView
            }
        }
    }
}
