/*
 * Binds category rows to grid cells that show a Glide-loaded image and a title, and forwards cell
 * clicks to a registered listener along with the clicked view. The adapter keeps the very list it
 * was given, so changes the owner makes to that list appear after a notify call.
 */
package wallpapers.hd.backgrounds.backdrops.themes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

public class MainListAdapter extends RecyclerView.Adapter<MainListAdapter.MasonryView> implements View.OnClickListener {


    private List<HashMap<String, Object>> mDatas;

    public MainListAdapter(List<HashMap<String, Object>> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * Appends to the shared list and announces only the new range. With 4 rows and 3 added,
     * positions 4 to 6 are reported as inserted.
     */
    public void setItems(List<HashMap<String, Object>> list) {
        int pos = getItemCount();
        mDatas.addAll(list);
        notifyItemRangeInserted(pos, list.size());
    }

    /**
     * Item click callback.
     */
    public static interface OnRecyclerViewItemClickListener {

        void onItemClick(View view);
    }

    /**
     * Null until set, and clicks are ignored while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    int width=0;
    @Override
    public MasonryView onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        WindowManager wm = (WindowManager) viewGroup.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        width=(int) (wm.getDefaultDisplay().getWidth()*0.5f);


        mContext = viewGroup.getContext();

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, viewGroup, false);
        // Every inflated cell uses the adapter as its click handler, and onClick passes only the
        // view on, so the listener must work out the position itself.
        view.setOnClickListener(this);
        return new MasonryView(view);

    }

    private Context mContext;


    @Override
    public void onBindViewHolder(final MasonryView masonryView, int i) {
        // Each row needs an "image" value, which is read via toString, and a String "title".
        String imageurl=mDatas.get(i).get("image").toString();
        Glide.with(masonryView.itemView.getContext()).load(imageurl).fitCenter().into(masonryView.image);
        masonryView.title.setText((String)mDatas.get(i).get("title"));

    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }


    }

    class MasonryView extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        public MasonryView(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.item_image);
            title=itemView.findViewById(R.id.item_title);
        }
    }
}
