/*
 * Adapter for a grid of image URLs, with a footer row and click forwarding. The footer sits at
 * position max_count - 1. Once setFootViewText has been called, binding the footer shows its text;
 * two seconds later the footer moves five positions further and the grid redraws, so it keeps
 * advancing as it is reached. The item count stays the size of the URL list, so the footer takes
 * the place of the URL at its position; before setFootViewText, that row is left unbound.
 */
package wallpapers.hd.backgrounds.backdrops.themes;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.MasonryView> implements View.OnClickListener {


    /**
     * The footer index is max_count - 1: 11 at first, then 16 and 21 after successive footer
     * binds.
     */
    private int max_count = 12;
    private List<String> mDatas;
    private Boolean isFootView = false;
    private String footViewText = "";
    private final int NORMAL_TYPE = 0;
    private final int FOOT_TYPE = 1;

    public RecycleAdapter(List<String> mDatas) {
        this.mDatas = mDatas;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    @Override
    public MasonryView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        mContext = viewGroup.getContext();

        // Both layouts are inflated on every call and one is returned by type. Only item rows get
        // the click handler.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item, viewGroup, false);
        view.setOnClickListener(this);
        //生成底部提示布局
        View foot_view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.foot_view, viewGroup, false);
        if (viewType == FOOT_TYPE)
            return new MasonryView(foot_view,FOOT_TYPE);
        else
            return new MasonryView(view,NORMAL_TYPE);

    }

    private Context mContext;

    @Override
    public int getItemViewType(int position) {
        // A footer row appears only when the list has at least max_count entries.
        if (position == max_count - 1) {
            return FOOT_TYPE;
        } else
            return NORMAL_TYPE;
    }

    @Override
    public void onBindViewHolder(final MasonryView masonryView, int i) {

        //如果类型为底部显示
        if (isFootView && getItemViewType(i) == FOOT_TYPE) {
            masonryView.tvFootView.setText(footViewText);
            Handler handler = new Handler();
            // The Handler is created on the binding thread, so the increment and the notify run
            // there after 2000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //加5
                    max_count = max_count + 5;
                    notifyDataSetChanged();
                }
            },2000);
        } else if (getItemViewType(i) == NORMAL_TYPE) {
            //用glide加载小图
            Glide.with(mContext)
                    .load(mDatas.get(i))
                    .fitCenter()
                    .into(masonryView.image);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    /**
     * 显示底部的条目
     *
     * @param msg
     */
    public void setFootViewText(String msg) {
        this.isFootView = true;
        this.footViewText = msg;
    }

    /**
     * define interface 必须实现
     */
    public static interface OnRecyclerViewItemClickListener {

        void onItemClick(View view);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    class MasonryView extends RecyclerView.ViewHolder {
        ImageView image;
        public TextView tvFootView;

        public MasonryView(View itemView,int i) {
            super(itemView);
            // For a footer, the cast requires the root of the foot_view layout to be a TextView.
            if (i==NORMAL_TYPE)
                image = itemView.findViewById(R.id.masonry_item_img);
            else if (i==FOOT_TYPE)
                tvFootView = (TextView) itemView;
        }
    }
}
