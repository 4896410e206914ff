package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import com.syvenor.view.input.NumberInputView;
import com.syvenor.view.input.PasswordView;

import xyz.netfly.R;

/**
 * View binding for the {@code wallet} layout.
 */
public final class WalletBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final WalletHeaderIncludeBinding header;

  @NonNull
  public final ImageView ivPriceImage;

  @NonNull
  public final ConfirmPanelBinding layoutConfirm;

  @NonNull
  public final LinearLayout layoutConfirmPassword;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final ErrorPanelBinding layoutError;

  @NonNull
  public final LockedPanelBinding layoutLocked;

  @NonNull
  public final LinearLayout layoutPayPassword;

  @NonNull
  public final LinearLayout layoutPayment;

  @NonNull
  public final PaymentSuccessPanelBinding layoutPaymentSuccess;

  @NonNull
  public final FrameLayout layoutServices;

  @NonNull
  public final LinearLayout layoutSetPassword;

  @NonNull
  public final WrongPasswordPanelBinding layoutWrongPassword;

  @NonNull
  public final NumberInputView numberKeyboard;

  @NonNull
  public final PasswordView pvConfirmPassword;

  @NonNull
  public final PasswordView pvPayPassword;

  @NonNull
  public final PasswordView pvSetPassword;

  @NonNull
  public final TvRecyclerView rvServices;

  @NonNull
  public final TextView tvPasswordMismatch;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceName;

  @NonNull
  public final TextView tvTip;

  public WalletBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBack, @NonNull TextView btnConfirm, @NonNull WalletHeaderIncludeBinding header, @NonNull ImageView ivPriceImage, @NonNull ConfirmPanelBinding layoutConfirm, @NonNull LinearLayout layoutConfirmPassword, @NonNull FrameLayout layoutContent, @NonNull ErrorPanelBinding layoutError, @NonNull LockedPanelBinding layoutLocked, @NonNull LinearLayout layoutPayPassword, @NonNull LinearLayout layoutPayment, @NonNull PaymentSuccessPanelBinding layoutPaymentSuccess, @NonNull FrameLayout layoutServices, @NonNull LinearLayout layoutSetPassword, @NonNull WrongPasswordPanelBinding layoutWrongPassword, @NonNull NumberInputView numberKeyboard, @NonNull PasswordView pvConfirmPassword, @NonNull PasswordView pvPayPassword, @NonNull PasswordView pvSetPassword, @NonNull TvRecyclerView rvServices, @NonNull TextView tvPasswordMismatch, @NonNull TextView tvPrice, @NonNull TextView tvPriceName, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.header = header;
    this.ivPriceImage = ivPriceImage;
    this.layoutConfirm = layoutConfirm;
    this.layoutConfirmPassword = layoutConfirmPassword;
    this.layoutContent = layoutContent;
    this.layoutError = layoutError;
    this.layoutLocked = layoutLocked;
    this.layoutPayPassword = layoutPayPassword;
    this.layoutPayment = layoutPayment;
    this.layoutPaymentSuccess = layoutPaymentSuccess;
    this.layoutServices = layoutServices;
    this.layoutSetPassword = layoutSetPassword;
    this.layoutWrongPassword = layoutWrongPassword;
    this.numberKeyboard = numberKeyboard;
    this.pvConfirmPassword = pvConfirmPassword;
    this.pvPayPassword = pvPayPassword;
    this.pvSetPassword = pvSetPassword;
    this.rvServices = rvServices;
    this.tvPasswordMismatch = tvPasswordMismatch;
    this.tvPrice = tvPrice;
    this.tvPriceName = tvPriceName;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block with its id.
    int id;
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      WalletHeaderIncludeBinding binding_header = WalletHeaderIncludeBinding.bind(header);

      id = R.id.iv_price_image;
      ImageView ivPriceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceImage == null) {
        break missingId;
      }

      id = R.id.layout_confirm;
      View layoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirm == null) {
        break missingId;
      }
      ConfirmPanelBinding binding_layoutConfirm = ConfirmPanelBinding.bind(layoutConfirm);

      id = R.id.layout_confirm_password;
      LinearLayout layoutConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmPassword == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_error;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      ErrorPanelBinding binding_layoutError = ErrorPanelBinding.bind(layoutError);

      id = R.id.layout_locked;
      View layoutLocked = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocked == null) {
        break missingId;
      }
      LockedPanelBinding binding_layoutLocked = LockedPanelBinding.bind(layoutLocked);

      id = R.id.layout_pay_password;
      LinearLayout layoutPayPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayPassword == null) {
        break missingId;
      }

      id = R.id.layout_payment;
      LinearLayout layoutPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayment == null) {
        break missingId;
      }

      id = R.id.layout_payment_success;
      View layoutPaymentSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentSuccess == null) {
        break missingId;
      }
      PaymentSuccessPanelBinding binding_layoutPaymentSuccess = PaymentSuccessPanelBinding.bind(layoutPaymentSuccess);

      id = R.id.layout_services;
      FrameLayout layoutServices = ViewBindings.findChildViewById(rootView, id);
      if (layoutServices == null) {
        break missingId;
      }

      id = R.id.layout_set_password;
      LinearLayout layoutSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetPassword == null) {
        break missingId;
      }

      id = R.id.layout_wrong_password;
      View layoutWrongPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutWrongPassword == null) {
        break missingId;
      }
      WrongPasswordPanelBinding binding_layoutWrongPassword = WrongPasswordPanelBinding.bind(layoutWrongPassword);

      id = R.id.number_keyboard;
      NumberInputView numberKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (numberKeyboard == null) {
        break missingId;
      }

      id = R.id.pv_confirm_password;
      PasswordView pvConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (pvConfirmPassword == null) {
        break missingId;
      }

      id = R.id.pv_pay_password;
      PasswordView pvPayPassword = ViewBindings.findChildViewById(rootView, id);
      if (pvPayPassword == null) {
        break missingId;
      }

      id = R.id.pv_set_password;
      PasswordView pvSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (pvSetPassword == null) {
        break missingId;
      }

      id = R.id.rv_services;
      TvRecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.tv_password_mismatch;
      TextView tvPasswordMismatch = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordMismatch == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_name;
      TextView tvPriceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceName == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new WalletBinding((FrameLayout) rootView, btnBack, btnConfirm, binding_header, ivPriceImage, binding_layoutConfirm, layoutConfirmPassword, layoutContent, binding_layoutError, binding_layoutLocked, layoutPayPassword, layoutPayment, binding_layoutPaymentSuccess, layoutServices, layoutSetPassword, binding_layoutWrongPassword, numberKeyboard, pvConfirmPassword, pvPayPassword, pvSetPassword, rvServices, tvPasswordMismatch, tvPrice, tvPriceName, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
