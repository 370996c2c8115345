/*
 * Debug screen that drives billing through the `ChatHost` view model. Setup and purchase errors,
 * the first SKU, pro status and status updates are all appended to one `TextView` log. The
 * purchase button buys whichever SKU the `skus` observer last stored.
 */
package com.ralvedex.wrongnumber

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.base.MenuCallback
import app.core.main.billing.ChatHost
import app.billing.BillingRepository
import app.billing.store.LinkTarget
import com.google.android.material.button.MaterialButton

class DebugBillingActivity : AppCompatActivity(), MenuCallback {
    /**
     * The `skus` observer sets this to the first list item, or to null when the list is empty. The
     * purchase button reads it.
     */
    private var selectedSku: LinkTarget? = null

    /**
     * A `LifecycleOwner` that forwards the activity's lifecycle for indices 0 to 2 and throws
     * `NullPointerException` for any other index. Each observer below gets its own instance.
     */
    class BillingSourceProvider(
        private val index: Int,
        private val activity: DebugBillingActivity
    ) : LifecycleOwner {
        override fun getLifecycle(): Lifecycle {
            return when (index) {
                0 -> activity.lifecycle
                1 -> activity.lifecycle
                2 -> activity.lifecycle
                else -> throw NullPointerException()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_billing)
        onMenuAction(this, "Debug Billing", false)

        val model = ViewModelProvider(this).get(ChatHost::class.java)
        model.setErrorListener(object : BillingRepository.ChatDetailListener {
            // Text is appended rather than replaced, so the log keeps earlier entries.
            override fun onSetupError(readableError: String?) {
                findViewById<TextView>(R.id.tvDebug).text =
                        findViewById<TextView>(R.id.tvDebug).text.toString() +
                                " error: ${readableError} \n\n"
            }

            override fun onPurchaseError(readableError: String) {
                findViewById<TextView>(R.id.tvDebug).text =
                        findViewById<TextView>(R.id.tvDebug).text.toString() +
                                " error: ${readableError} \n\n"
            }
        })
        // The log shows the first item's `sku`, or 0 when the list is empty.
        model.skus.observe(BillingSourceProvider(0, this), Observer { listSku ->
            selectedSku = listSku.getOrNull(0)

            findViewById<TextView>(R.id.tvDebug).text =
                    findViewById<TextView>(R.id.tvDebug).text.toString() +
                            " inAppLiveData: ${listSku.getOrNull(0)?.sku ?: 0} \n\n"
        })
        // When `result` is null, the log shows -1 and false.
        model.proStatus.observe(BillingSourceProvider(1, this), Observer { result ->
            findViewById<TextView>(R.id.tvDebug).text =
                    findViewById<TextView>(R.id.tvDebug).text.toString() +
                            " proVersion: ${result?.proVersion ?: -1}. entitled: ${result?.entitled ?: false} \n\n"
        })
        model.status.observe(BillingSourceProvider(2, this), Observer { s ->
            findViewById<TextView>(R.id.tvDebug).text =
                    findViewById<TextView>(R.id.tvDebug).text.toString() +
                            " $s \n\n"
        })

        // If no SKU has arrived, or the last list was empty, a toast is shown instead of starting
        // a purchase.
        findViewById<MaterialButton>(R.id.btnPurchase).setOnClickListener {
            selectedSku?.let {
                model.purchase(this, it)
            } ?: Toast.makeText(this, "No SKU", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Satisfies `MenuCallback` by returning this activity.
     */
    override fun getContext(): Context = this

}
