/*
 * Binds a fixed list of topics, given at construction, to text-only directory rows, so the item
 * count is simply the list's size. Each row shows a topic's name and description. A tap on a topic
 * that has a link opens the link in BrowserActivity.
 */
package co.alvivik.expertinsightsaccess.ui.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Topic
import co.alvivik.expertinsightsaccess.ui.activities.BrowserActivity

/**
 * Topic rows: name and description; a tap opens the topic's link.
 */
class TopicAdapter(private val topics: List<Topic>) : RecyclerView.Adapter<TopicAdapter.TopicHolder>() {

    class TopicHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTextView: TextView = view.findViewById(R.id.name)
        val sublineTextView: TextView = view.findViewById(R.id.sub_line)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_directory, parent, false)
        // The image view is hidden once, when the row is inflated. No bind shows it again, so
        // recycled rows stay text-only.
        view.findViewById<ImageView>(R.id.image).visibility = View.GONE
        return TopicHolder(view)
    }

    override fun getItemCount(): Int = topics.size

    override fun onBindViewHolder(holder: TopicHolder, position: Int) {
        val topic = topics[position]
        holder.nameTextView.text = topic.topic
        holder.sublineTextView.text = topic.descr
        // The listener is set again on every bind, so a recycled row opens the topic it shows now
        // and not its former one. A topic with an empty link ignores the tap.
        holder.itemView.setOnClickListener {
            if (topic.formatTopicUrl.isNotEmpty()) {
                it.context.startActivity(BrowserActivity.newIntent(it.context, Uri.parse(topic.formatTopicUrl)))
            }
        }
    }
}
