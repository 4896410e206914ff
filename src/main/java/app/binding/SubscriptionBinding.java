/*
 * Caches typed references to the views of fragment_subscription: account, plan, expiry and
 * remaining-day texts, order and subscribe panels with their QR images, a code entry field, a
 * recharge button, a TvRecyclerView list and the included title bar. inflate builds the layout
 * detached, optionally attaches it, and hands the root to bind. bind looks up each required id in
 * a fixed order and wraps the included title layout in its own TitleLayoutBinding. It then either
 * builds the instance or throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import xyz.netfly.R;

/**
 * Holds direct references to the views of fragment_subscription. Once bind succeeds, every field
 * is non-null. The titleBar field is the binding of an included layout, not a view.
 */
public final class SubscriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.btn_recharge and typed as TextView, so the view under that id must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView rechargeButton;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final FrameLayout subscribeQrLayout;

  /**
   * Bound from R.id.iv_order.
   */
  @NonNull
  public final ImageView qrcodeImage;

  @NonNull
  public final ImageView subscribeQrImage;

  @NonNull
  public final ConstraintLayout layoutSubscribeInfo;

  @NonNull
  public final ConstraintLayout layoutSubscriptionInfo;

  /**
   * Kept as a plain View: bind does no cast for it, so any widget type under R.id.line_effective
   * is accepted.
   */
  @NonNull
  public final View lineEffective;

  @NonNull
  public final View lineEffectiveSubscribe;

  /**
   * Bound from R.id.ll_order. bind casts it to ConstraintLayout, so the layout must declare that
   * class under this id.
   */
  @NonNull
  public final ConstraintLayout orderLayout;

  /**
   * subscribeLayout and subscriptionLayout come from R.id.ll_subscribe and R.id.ll_subscription
   * and are cast to ConstraintLayout in the same way.
   */
  @NonNull
  public final ConstraintLayout subscribeLayout;

  @NonNull
  public final ConstraintLayout subscriptionLayout;

  @NonNull
  public final ConstraintLayout menuSubscription;

  @NonNull
  public final TextView preAccount;

  @NonNull
  public final TextView prePlan;

  /**
   * Must be a TvRecyclerView, because bind casts the view under R.id.rv_subscribe to that class.
   */
  @NonNull
  public final TvRecyclerView subscribeList;

  /**
   * Built inside bind from the view found under R.id.title. The included layout's views are
   * reached through this binding's own fields.
   */
  @NonNull
  public final TitleLayoutBinding titleBar;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView effectiveText;

  @NonNull
  public final TextView tvEffectiveSubscribe;

  @NonNull
  public final TextView errorMsgText;

  @NonNull
  public final TextView expireDateText;

  @NonNull
  public final TextView expireDateSubscribeText;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView orderText;

  @NonNull
  public final TextView planText;

  @NonNull
  public final TextView rechargeText;

  @NonNull
  public final TextView remainDaysText;

  @NonNull
  public final TextView remainDaysSubscribeText;

  @NonNull
  public final TextView subscribeText;

  /**
   * Bound from R.id.tv_subscribe_tip. It is a separate view from tvTip1 through tvTip3.
   */
  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  /**
   * Stores each argument in its field and checks nothing; bind is where presence is verified. Many
   * parameters are TextViews or ConstraintLayouts in long runs, so a reordering here must be
   * mirrored in bind's call, or views will swap without a compile error.
   */
  public SubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rechargeButton,
      @NonNull EditText codeEditText, @NonNull FrameLayout subscribeQrLayout, @NonNull ImageView qrcodeImage,
      @NonNull ImageView subscribeQrImage, @NonNull ConstraintLayout layoutSubscribeInfo,
      @NonNull ConstraintLayout layoutSubscriptionInfo, @NonNull View lineEffective,
      @NonNull View lineEffectiveSubscribe, @NonNull ConstraintLayout orderLayout,
      @NonNull ConstraintLayout subscribeLayout, @NonNull ConstraintLayout subscriptionLayout,
      @NonNull ConstraintLayout menuSubscription, @NonNull TextView preAccount,
      @NonNull TextView prePlan, @NonNull TvRecyclerView subscribeList, @NonNull TitleLayoutBinding titleBar,
      @NonNull TextView accountText, @NonNull TextView effectiveText,
      @NonNull TextView tvEffectiveSubscribe, @NonNull TextView errorMsgText,
      @NonNull TextView expireDateText, @NonNull TextView expireDateSubscribeText,
      @NonNull TextView tvHelp, @NonNull TextView orderText, @NonNull TextView planText,
      @NonNull TextView rechargeText, @NonNull TextView remainDaysText,
      @NonNull TextView remainDaysSubscribeText, @NonNull TextView subscribeText,
      @NonNull TextView tipText, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
      @NonNull TextView tvTip3) {
    this.rootView = rootView;
    this.rechargeButton = rechargeButton;
    this.codeEditText = codeEditText;
    this.subscribeQrLayout = subscribeQrLayout;
    this.qrcodeImage = qrcodeImage;
    this.subscribeQrImage = subscribeQrImage;
    this.layoutSubscribeInfo = layoutSubscribeInfo;
    this.layoutSubscriptionInfo = layoutSubscriptionInfo;
    this.lineEffective = lineEffective;
    this.lineEffectiveSubscribe = lineEffectiveSubscribe;
    this.orderLayout = orderLayout;
    this.subscribeLayout = subscribeLayout;
    this.subscriptionLayout = subscriptionLayout;
    this.menuSubscription = menuSubscription;
    this.preAccount = preAccount;
    this.prePlan = prePlan;
    this.subscribeList = subscribeList;
    this.titleBar = titleBar;
    this.accountText = accountText;
    this.effectiveText = effectiveText;
    this.tvEffectiveSubscribe = tvEffectiveSubscribe;
    this.errorMsgText = errorMsgText;
    this.expireDateText = expireDateText;
    this.expireDateSubscribeText = expireDateSubscribeText;
    this.tvHelp = tvHelp;
    this.orderText = orderText;
    this.planText = planText;
    this.rechargeText = rechargeText;
    this.remainDaysText = remainDaysText;
    this.remainDaysSubscribeText = remainDaysSubscribeText;
    this.subscribeText = subscribeText;
    this.tipText = tipText;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent supplies layout params during inflation, while attaching stays manual. parent must be
   * non-null when attachToParent is true. If bind then throws, the root has already been added to
   * parent.
   */
  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionBinding bind(@NonNull View rootView) {
    // id always holds the id just looked up, and the break path uses it to name the first missing
    // view in the order below. For example, a layout lacking both et_code and tv_tip_3 reports
    // et_code, because et_code is searched second and the block is left there.
    int id;
    missingId: {
      id = R.id.btn_recharge;
      TextView rechargeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText codeEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.fl_subscribe_qr;
      FrameLayout subscribeQrLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeQrLayout == null) {
        break missingId;
      }

      id = R.id.iv_order;
      ImageView qrcodeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImage == null) {
        break missingId;
      }

      id = R.id.iv_subscribe_qr;
      ImageView subscribeQrImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (subscribeQrImage == null) {
        break missingId;
      }

      id = R.id.layout_subscribe_info;
      ConstraintLayout layoutSubscribeInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscribeInfo == null) {
        break missingId;
      }

      id = R.id.layout_subscription_info;
      ConstraintLayout layoutSubscriptionInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscriptionInfo == null) {
        break missingId;
      }

      id = R.id.line_effective;
      // No cast here: the lookup result is stored as a plain View.
      View lineEffective = ViewBindings.findChildViewById(rootView, id);
      if (lineEffective == null) {
        break missingId;
      }

      id = R.id.line_effective_subscribe;
      View lineEffectiveSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (lineEffectiveSubscribe == null) {
        break missingId;
      }

      id = R.id.ll_order;
      ConstraintLayout orderLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.ll_subscribe;
      ConstraintLayout subscribeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeLayout == null) {
        break missingId;
      }

      id = R.id.ll_subscription;
      ConstraintLayout subscriptionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLayout == null) {
        break missingId;
      }

      id = R.id.menu_subscription;
      ConstraintLayout menuSubscription = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuSubscription == null) {
        break missingId;
      }

      id = R.id.pre_account;
      TextView preAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preAccount == null) {
        break missingId;
      }

      id = R.id.pre_plan;
      TextView prePlan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prePlan == null) {
        break missingId;
      }

      // A view under rv_subscribe of any other class throws ClassCastException, which bypasses the
      // missing-id message.
      id = R.id.rv_subscribe;
      TvRecyclerView subscribeList = (TvRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (subscribeList == null) {
        break missingId;
      }

      id = R.id.title;
      // titleBar is an included layout. It is fetched as a plain View and then wrapped in its own
      // binding.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      // A missing include breaks out like any other lookup, so the message names R.id.title.
      if (titleBar == null) {
        break missingId;
      }
      // The title binding is created as soon as the include is found, before the remaining tv_ ids
      // are checked. If a later id is missing, this binding is discarded and bind still throws.
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(titleBar);

      id = R.id.tv_account;
      TextView accountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.tv_effective;
      TextView effectiveText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (effectiveText == null) {
        break missingId;
      }

      id = R.id.tv_effective_subscribe;
      TextView tvEffectiveSubscribe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEffectiveSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView errorMsgText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMsgText == null) {
        break missingId;
      }

      id = R.id.tv_expire_date;
      TextView expireDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expireDateText == null) {
        break missingId;
      }

      id = R.id.tv_expire_date_subscribe;
      TextView expireDateSubscribeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expireDateSubscribeText == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView orderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      TextView planText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (planText == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView rechargeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rechargeText == null) {
        break missingId;
      }

      id = R.id.tv_remain_days;
      TextView remainDaysText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remainDaysText == null) {
        break missingId;
      }

      id = R.id.tv_remain_days_subscribe;
      TextView remainDaysSubscribeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remainDaysSubscribeText == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView subscribeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_tip;
      TextView tipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      TextView tvTip1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      TextView tvTip2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip_3;
      TextView tvTip3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      // binding_title is passed rather than the raw include view, so titleBar exposes the included
      // layout's typed views.
      return new SubscriptionBinding((ConstraintLayout) rootView, rechargeButton, codeEditText,
          subscribeQrLayout, qrcodeImage, subscribeQrImage, layoutSubscribeInfo, layoutSubscriptionInfo,
          lineEffective, lineEffectiveSubscribe, orderLayout, subscribeLayout, subscriptionLayout, menuSubscription,
          preAccount, prePlan, subscribeList, binding_title, accountText, effectiveText, tvEffectiveSubscribe,
          errorMsgText, expireDateText, expireDateSubscribeText, tvHelp, orderText, planText, rechargeText,
          remainDaysText, remainDaysSubscribeText, subscribeText, tipText, tvTip1, tvTip2, tvTip3);
    }
    // getResourceName resolves the id through the root's resources. An id unknown there raises
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
