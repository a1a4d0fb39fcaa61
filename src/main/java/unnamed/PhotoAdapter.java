/*
 * Shows photo URLs in a RecyclerView. setPhotoUrls replaces the list and refreshes.
 * onCreateViewHolder inflates one image item per holder, and onBindViewHolder loads the URL at
 * that position with Glide. The count stays zero until a list is set.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennetor.merchant.R;

import java.util.ArrayList;

/**
 * Photo list display adapter
 */
public class PhotoAdapter extends  RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> photoUrls;

    @Override
    public int getItemCount() {
        return photoUrls == null ? 0 : photoUrls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a PhotoHolder.
        bindPhotoHolder((PhotoHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createPhotoHolder(parent, type);
    }

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    public void setPhotoUrls(ArrayList<String> photoUrls) {
        // A null argument becomes an empty list, so the adapter shows nothing and reports a count
        // of 0.
        if(photoUrls == null){
            photoUrls = new ArrayList<String>();
        }
        this.photoUrls = photoUrls;
        notifyDataSetChanged();
    }

    public PhotoHolder createPhotoHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the item the RecyclerView's layout parameters
        // without attaching it, since RecyclerView attaches items itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new PhotoHolder(view);
    }

    public void bindPhotoHolder(PhotoHolder holder, int position) {
         String url  = photoUrls.get(position);
         // A new load into the same image view replaces its earlier request, so a recycled holder
         // ends up showing the photo for its new position.
         Glide.with(context).load(url).into(holder.photoView);
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;

        public PhotoHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv);
        }
    }
}
