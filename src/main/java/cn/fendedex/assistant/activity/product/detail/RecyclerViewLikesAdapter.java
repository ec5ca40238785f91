/*
 * Binds the game's guessed-likes entries to a RecyclerView, showing each game's picture and name.
 * The framework callbacks delegate to createHolder and bindHolder. Each icon gets a
 * LikeClickListener built from this adapter and its UserLikes entry.
 */
package cn.fendedex.assistant.activity.product.detail;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.GetGameDetailModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecyclerViewLikesAdapter extends RecyclerView.Adapter<RecyclerViewLikesAdapter.ViewHolder> {
    Context context;
    /**
     * Held as given. getItemCount and bindHolder read it on each call, so it must not be null.
     */
    private List<GetGameDetailModel.UserLikes> likes;
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RecyclerViewLikesAdapter(Context context, List<GetGameDetailModel.UserLikes> likes) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.likes = likes;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, because RecyclerView adds the view
        // itself.
        View v = inflater.inflate(R.layout.item_recyclerview_gameinfo_likes, parent, false);
        ViewHolder holder = new ViewHolder(v);
        holder.icon = (SimpleDraweeView) v.findViewById(R.id.img_game_icon);
        holder.nameView = (TextView) v.findViewById(R.id.txt_game_name);
        return holder;
    }

    public void bindHolder(ViewHolder holder, int position) {
        GetGameDetailModel.UserLikes like = likes.get(position);
        // Without a picture URL the icon is cleared, so a recycled holder does not show its
        // previous image.
        if(like.getGame_pic() != null && !like.getGame_pic().equals("")) {
            holder.icon.setImageURI(Uri.parse(like.getGame_pic()));
        } else {
            holder.icon.setImageURI((Uri) null);
        }
        // The name is set on every bind, so a recycled holder never shows the previous entry's
        // name.
        holder.nameView.setText(like.getGame_name());
        // Set for every entry, even one without a picture. It replaces the listener a recycled
        // holder had.
        holder.icon.setOnClickListener(new LikeClickListener(this, like));
    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView icon;
        TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
