/*
 * Binds a list of CmsCredits to ItemCreditBinding rows, each showing a profile image, a name and a
 * line with the character or the job. onCreateViewHolder inflates the binding and keeps it in a
 * CreditViewHolder, so bindCredit reaches the views without looking them up. A click anywhere on
 * the row goes to the optional listener with the position the row had when it was bound.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemCreditBinding;

import com.bumptech.glide.Glide;
import com.syvenor.bean.CmsCredits;
import com.syvenor.library_view.autosize.AutoSize;
import com.syvenor.utils.CommonUtils;

import listener.OnItemClickListener;

import java.util.List;

import xyz.netfly.R;

public class CreditsAdapter extends RecyclerView.Adapter {
    
    public final List<CmsCredits> credits;
    public final Activity activity;
    public OnItemClickListener listener;
    
    public CreditsAdapter(List<CmsCredits> credits, Activity activity) {
        this.credits = credits;
        this.activity = activity;
    }
    
    @Override
    public int getItemCount() {
        return credits.size();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCredit((CreditViewHolder) holder, position);
    }
    
    public void bindCredit(CreditViewHolder holder, final int position) {
        holder.binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });
        CmsCredits credit = credits.get(position);
        
        // Glide loads the URL built by CommonUtils.toPosterUrl into the image view, and shows
        // default_head while it loads and again if the load fails.
        Glide.with(holder.binding.ivProfile)
                .load(CommonUtils.toPosterUrl(credit.getProfilePath()))
                .placeholder(R.drawable.default_head)
                .error(R.drawable.default_head)
                .into(holder.binding.ivProfile);
        holder.binding.tvName.setText(credit.getName());
        // Falls back to the job when the character is null or empty. For example, a credit with
        // character "" and job "Director" shows "Director".
        holder.binding.tvCharacter.setText(credit.getCharacter() == null || credit.getCharacter().isEmpty() ? credit.getJob() : credit.getCharacter());
    }
    
    @Override
    public CreditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        ItemCreditBinding binding = ItemCreditBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new CreditViewHolder(binding);
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    
    public static class CreditViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept from inflation, so each bind reuses the same view references.
         */
        public ItemCreditBinding binding;
        
        public CreditViewHolder(ItemCreditBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
