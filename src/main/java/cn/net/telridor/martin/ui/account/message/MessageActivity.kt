/*
 * Shows the user's messages in a paged, pull-to-refresh list, and opens a message's target in a
 * web page when its row is tapped. Pull-down and pull-up gestures on the SmartRefreshLayout set a
 * page counter and ask MessageViewModel for that page. The view model answers through two LiveData
 * streams, one with the message list and one with a refresh state. The list stream replaces the
 * adapter's contents wholesale, while the state stream closes the matching refresh or load-more
 * animation and rolls the counter back after a failed load-more. An automatic refresh, started
 * once the observers are attached, fetches page 1.
 */
package cn.net.telridor.martin.ui.account.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.core.main.ui.account.message.MessageViewModel
import app.base.web.WebLauncher
import cn.buding.gumpert.common.base.BaseViewModel
import cn.net.telridor.martin.R
import cn.net.telridor.martin.model.beans.Message
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MessageActivity : BaseActivity() {

    private val adapter = MessageAdapter()
    /**
     * Page last requested: it is reset to 1 by a refresh and raised by one per load-more, so two
     * load-mores after a refresh ask for pages 2 and then 3.
     */
    private var page = 1
    override fun getLayoutId(): Int = R.layout.activity_message
    /**
     * Built directly as a field rather than through a view model provider, so it and any data it
     * holds are recreated along with this activity.
     */
    private val viewModel = MessageViewModel()

    override fun getScreenTitle(): String = "我的消息"
    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getScreenTitle()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener(OnRefreshListener { onRefresh(it) })
            setOnLoadMoreListener(OnLoadMoreListener { onLoadMore(it) })
        }

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@MessageActivity)
            adapter = this@MessageActivity.adapter
        }
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request so the call asks for the next page; handleRefreshState lowers
        // it again if that page fails.
        page += 1
        viewModel.queryData(page)
    }

    private fun onRefresh(it: RefreshLayout) {
        // A refresh always starts again from the first page, whatever was loaded before.
        page = 1
        viewModel.queryData(page)
    }

    override fun observeViewModel() {
        viewModel.getMessages().observe(this, ::showMessages)

        viewModel.getRefreshState().observe(this, ::handleRefreshState)
        // Starts a refresh with its animation, which reaches onRefresh through the listener set in
        // initView and so loads page 1.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    /**
     * The incoming list becomes the entire content, so earlier pages stay on screen only if the
     * view model includes them in this list.
     */
    private fun showMessages(messageList: ArrayList<Message>) {
        adapter.setMessages(messageList)
    }

    private fun handleRefreshState(state: BaseViewModel.RefreshState?) {
        when (state) {
            BaseViewModel.RefreshState.LOAD_MORE_FAILED -> {
                // The failed page is asked for again by the next load-more.
                page -= 1
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
            }
            BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(true)
            }
            BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(true)
            }
            BaseViewModel.RefreshState.REFRESH_FAILED -> {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
            }
            BaseViewModel.RefreshState.NO_MORE_DATA -> {
                // Marks the list as exhausted so the layout stops offering further load-more
                // gestures.
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(true)
            }
            else -> {
            }
        }
    }

    inner class MessageAdapter : RecyclerView.Adapter<MessageViewHolder>() {

        private val messages = arrayListOf<Message>()

        /**
         * Copies the given items into the adapter's own list instead of keeping the caller's
         * reference, then redraws every row because no per-item change is computed.
         */
        fun setMessages(newMessages: ArrayList<Message>) {
            messages.clear()
            messages.addAll(newMessages)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = messages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_message, parent, false)
            return MessageViewHolder(view)
        }

        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            holder.bind(messages[position])
        }
    }

    /**
     * Inner so that bind can use the enclosing activity as the context for opening links.
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val contentView: TextView = itemView.findViewById(R.id.tv_content)
        private val timeView: TextView = itemView.findViewById(R.id.tv_time)

        fun bind(message: Message) {
            titleView.text = message.title
            contentView.text = message.content
            timeView.text = message.created_at
            // The listener is set again on every bind because holders are recycled across
            // positions, so a tap opens the message currently shown in that row.
            itemView.setOnClickListener {
                onItemClick(this@MessageActivity, message, it)
            }
        }

        private fun onItemClick(context: Context, message: Message, itemView: View) {
            WebLauncher.open(context, message.target)

        }
    }
}
