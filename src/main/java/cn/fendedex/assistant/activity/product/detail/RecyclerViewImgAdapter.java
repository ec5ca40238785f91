/*
 * Binds a list of image URLs to a RecyclerView, with one SimpleDraweeView per item.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder. Each bound
 * image that has a URL gets an ImageClickListener built from this adapter, the URL and its
 * position.
 */
package cn.fendedex.assistant.activity.product.detail;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fendedex.assistant.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecyclerViewImgAdapter extends RecyclerView.Adapter<RecyclerViewImgAdapter.ViewHolder> {
    /**
     * Held as given. getItemCount reads its size on each call, so it must not be null.
     */
    List<String> imageUrls;
    Context context;

    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RecyclerViewImgAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imageUrls = imageUrls;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, because RecyclerView adds the view
        // itself.
        View v = inflater.inflate(R.layout.recyclerview_item_img, parent, false);
        ViewHolder holder = new ViewHolder(v);
        holder.image = (SimpleDraweeView) v.findViewById(R.id.img_game_info);
        return holder;
    }

    public void bindHolder(ViewHolder holder, int position) {
        String url = imageUrls.get(position);
        // For a null or empty URL the image and click listener are cleared, so a recycled holder
        // does not keep those from its previous position.
        if(url != null && !url.equals("")) {
            holder.image.setImageURI(Uri.parse(url));
            holder.image.setOnClickListener(new ImageClickListener(this, url, position));
        } else {
            holder.image.setImageURI((Uri) null);
            holder.image.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
