package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.SingleTypeAdapter;

import com.syvenor.bean.RenewalBean;

import databinding.ItemServiceBinding;

import java.util.List;

import app.subscription.PriceAdapter;
import listener.ItemEventListener;

/**
 * Services of the wallet screen: each row shows the service name over its prices (rv_price). A
 * click on a price reports the service's position and the price's position in that service.
 */
public class ServiceAdapter extends SingleTypeAdapter<RenewalBean.ServiceListDTO, ItemServiceBinding> {
    public OnPriceClickListener priceClickListener;

    public interface OnPriceClickListener {
        void onPriceClick(View view, int rootPosition, int position);
    }

    public ServiceAdapter(List<RenewalBean.ServiceListDTO> list, Activity activity) {
        super(list, activity);
    }

    public void setOnPriceClickListener(OnPriceClickListener listener) {
        this.priceClickListener = listener;
    }

    @Override
    public ItemServiceBinding createBinding(ViewGroup parent) {
        return ItemServiceBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ItemServiceBinding binding, RenewalBean.ServiceListDTO item, int position) {
        binding.tvServiceName.setText(item.getServiceName());
        PriceAdapter priceAdapter = new PriceAdapter(activity, item.getPriceList());
        priceAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View view, int pricePosition) {
                if (priceClickListener != null) {
                    priceClickListener.onPriceClick(view, position, pricePosition);
                }
            }
        });
        binding.rvPrice.setAdapter(priceAdapter);
    }
}
