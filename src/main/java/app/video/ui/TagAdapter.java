/*
 * Lists video tag rows in a RecyclerView; each row has a title and a nested horizontal list backed
 * by VideoCardAdapter. An optional header view sits at position 0 and an optional loading footer
 * at the last position. getItemCount, getItemViewType and onBindViewHolder all shift positions to
 * account for these extras, so each flag change must come with the matching notify call. While
 * loading is set, every tag row shows the first tag's videos as a placeholder. Focus and key
 * events from nested cards go to the click and key listeners after D-pad handling that resets
 * scrolling and stops focus past the last card or row.
 */
package app.video.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemTagVideoBinding;
import app.binding.LoadingBinding;

import listener.ItemEventListener;
import listener.TagClickListener;
import listener.TagKeyListener;

import com.syvenor.bean.TagVideo;
import com.syvenor.library_view.autosize.AutoSize;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.view.HorizontalSpaceDecoration;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. The index into it is the adapter position, minus one when
     * headerView is set.
     */
    public final List<TagVideo> tags;
    public final Activity activity;
    public View headerView;
    /**
     * When true, every tag row is bound from tags.get(0), so tags must not be empty while it is
     * set.
     */
    public boolean loading=false;
    public TagClickListener itemClickListener;
    public TagKeyListener keyListener;
    public boolean hasFooter=false;
    /**
     * On TV the rows come back at their first card each time the list is rebound.
     */
    public boolean defaultSelected=false;
    public TagAdapter(Activity activity, List<TagVideo> tags){
        this.activity = activity;
        this.tags = tags;
    }
    /**
     * The footer index is read before the flag changes, because getFooterIndex returns -1 once
     * hasFooter is false. When adding, the flag is set first so that getItemCount()-1 already
     * points at the new footer.
     */
    public void setHasFooter(boolean hasFooter){
        int footerPos=getFooterIndex();
        if (hasFooter){
            this.hasFooter=true;
            notifyItemInserted(getItemCount()-1);
        }else{
            notifyItemRemoved(footerPos);
            this.hasFooter=false;
        }
    }
    public int getFooterIndex(){
        if (!hasFooter) return -1;
        return getItemCount()-1;
    }
    @Override
    public int getItemCount() {
        int count=tags.size();
        if (headerView!=null) count++;
        if (hasFooter) count++;
        return count;
    }
    public void setItemClickListener(TagClickListener clickListener){
        itemClickListener=clickListener;
    }
    /**
     * Type 0 is the header, 1 a tag row and 2 the footer. onCreateViewHolder relies on these
     * values.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasFooter && position==getItemCount()-1) return 2;
        if (this.headerView!=null && position==0) return 0;
        return 1;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public void setKeyListener(TagKeyListener keyListener) {
        this.keyListener = keyListener;
    }
    /**
     * notifyItemInserted(0) tells the RecyclerView that every existing row has shifted down by
     * one.
     */
    public void setHeaderView(View header){
        this.headerView=header;
        notifyItemInserted(0);
    }
    /**
     * Used for both the header view and the loading footer; onBindViewHolder returns at once for
     * it, so these views are never rebound.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder{
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Rebinds everything, because every tag row switches between placeholder and real content.
     */
    public void setLoading(boolean loading){
        this.loading=loading;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        if (viewType==0 && this.headerView!=null){
            // The holder wraps the same View object passed to setHeaderView; it is not inflated
            // again.
            return new FooterHolder(headerView);
        }
        if (viewType==2){
            LoadingBinding loadingBinding=LoadingBinding.inflate(activity.getLayoutInflater(),parent,false);
            return new FooterHolder(loadingBinding.getRoot());
        }
        ItemTagVideoBinding binding = ItemTagVideoBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new TagHolder(binding);
    }
    public static class TagHolder extends RecyclerView.ViewHolder{
        public ItemTagVideoBinding binding;
        public TagHolder(ItemTagVideoBinding binding){
            super(binding.getRoot());
            this.binding=binding;
        }
    }

    /**
     * Clears the title and fills the nested list from the first tag. The spacing decoration is
     * added only when the nested list has none, since recycled holders would otherwise stack
     * decorations.
     */
    public void bindLoadingHolder(RecyclerView.ViewHolder holder){
        TagHolder tagHolder=(TagHolder) holder;
        tagHolder.binding.tvTagTitle.setText("");
        tagHolder.binding.rvTagVideos.setItemAnimator(null);
        HorizontalSpaceDecoration itemDecoration=new HorizontalSpaceDecoration(AppUtils.dpToPx(6.0F),AppUtils.dpToPx(68.0F),AppUtils.dpToPx(68.0F));
        if (tagHolder.binding.rvTagVideos.getItemDecorationCount()==0) {
            tagHolder.binding.rvTagVideos.addItemDecoration(itemDecoration);
        }
        VideoCardAdapter nestedAdapter = new VideoCardAdapter(activity, tags.get(0).getVideoList(),AppUtils.dpToPx(250.0F));
        tagHolder.binding.rvTagVideos.setAdapter(nestedAdapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterHolder) return;

        if (loading){
            bindLoadingHolder(holder);
            return;
        }
        int itemPos=position;

        TagHolder tagHolder=(TagHolder)holder;
        // Example: with a header, adapter position 3 binds tags.get(2).
        if (headerView!=null) itemPos--;
        final int tagPosition=itemPos;
        tagHolder.binding.tvTagTitle.setText(CommonUtils.translateLabel(activity,tags.get(itemPos).getTagTitle()));
        tagHolder.binding.rvTagVideos.setItemAnimator(null);
        tagHolder.binding.rvTagVideos.setSelectedItemAtCentered(true);
        HorizontalSpaceDecoration itemDecoration=new HorizontalSpaceDecoration(AppUtils.dpToPx(6.0F),AppUtils.dpToPx(68.0F),AppUtils.dpToPx(68.0F));
        
        if (tagHolder.binding.rvTagVideos.getItemDecorationCount()==0) {
            tagHolder.binding.rvTagVideos.addItemDecoration(itemDecoration);
        }

        VideoCardAdapter nestedAdapter = new VideoCardAdapter(activity, tags.get(itemPos).getVideoList(),AppUtils.dpToPx(250.0F));
        tagHolder.binding.rvTagVideos.setAdapter(nestedAdapter);
        if (defaultSelected) {
            tagHolder.binding.rvTagVideos.scrollToPosition(0);
        }
        nestedAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemFocus(View view, int position) {
                if (itemClickListener != null){
                    itemClickListener.onTagClick(tagPosition, tagHolder.binding.rvTagVideos, position,view);
                }
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int adapterPosition) {
                // Up always returns the row to its first card, while Down does so on every row
                // except the last, where focus stays put.
                if (keyCode==KeyEvent.KEYCODE_DPAD_UP){
                    tagHolder.binding.rvTagVideos.scrollToPosition(0);
                }else if (keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
                    if (tagPosition!=tags.size()-1)
                        tagHolder.binding.rvTagVideos.scrollToPosition(0);
                }
                // Consuming a key-down of the forward key, as CommonUtils.isForwardKey defines it,
                // on the last card keeps focus from leaving the row sideways.
                if (CommonUtils.isForwardKey(keyCode) && event.getAction()==KeyEvent.ACTION_DOWN){
                    if (adapterPosition==tags.get(tagPosition).getVideoList().size()-1){
                        return true;
                    }
                }
                // Consuming Down on the last row keeps focus from moving below the list.
                if (keyCode==KeyEvent.KEYCODE_DPAD_DOWN && event.getAction()==KeyEvent.ACTION_DOWN){
                    if (tagPosition==tags.size()-1){
                        return true;
                    }
                }
                if (keyListener!=null){
                    // This index is read from the holder when the key arrives, so it is the
                    // adapter position including any header, unlike tagPosition.
                    int index=holder.getBindingAdapterPosition();
                    return keyListener.onKey(view,keyCode,event,index,adapterPosition);
                }
                return false;
            }
        });
    }

}
