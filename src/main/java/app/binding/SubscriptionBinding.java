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

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;

import xyz.netfly.R;

/**
 * Holds direct references to the views of fragment_subscription. Once bind succeeds, every field
 * is non-null. The title field is the binding of an included layout, not a view.
 */
public final class SubscriptionBinding implements d4.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final FrameLayout flSubscribeQr;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final ImageView ivSubscribeQr;

  @NonNull
  public final ConstraintLayout layoutSubscribeInfo;

  @NonNull
  public final ConstraintLayout layoutSubscriptionInfo;

  @NonNull
  public final View lineEffective;

  @NonNull
  public final View lineEffectiveSubscribe;

  @NonNull
  public final ConstraintLayout llOrder;

  @NonNull
  public final ConstraintLayout llSubscribe;

  @NonNull
  public final ConstraintLayout llSubscription;

  @NonNull
  public final ConstraintLayout menuSubscription;

  @NonNull
  public final TextView preAccount;

  @NonNull
  public final TextView prePlan;

  @NonNull
  public final TvRecyclerView rvSubscribe;

  @NonNull
  public final TitleLayoutBinding title;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvEffective;

  @NonNull
  public final TextView tvEffectiveSubscribe;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvExpireDateSubscribe;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvRemainDays;

  @NonNull
  public final TextView tvRemainDaysSubscribe;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvSubscribeTip;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  /**
   * Stores the arguments as given with no checks. Only bind verifies that each view exists.
   */
  public SubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRecharge,
      @NonNull EditText etCode, @NonNull FrameLayout flSubscribeQr, @NonNull ImageView ivOrder,
      @NonNull ImageView ivSubscribeQr, @NonNull ConstraintLayout layoutSubscribeInfo,
      @NonNull ConstraintLayout layoutSubscriptionInfo, @NonNull View lineEffective,
      @NonNull View lineEffectiveSubscribe, @NonNull ConstraintLayout llOrder,
      @NonNull ConstraintLayout llSubscribe, @NonNull ConstraintLayout llSubscription,
      @NonNull ConstraintLayout menuSubscription, @NonNull TextView preAccount,
      @NonNull TextView prePlan, @NonNull TvRecyclerView rvSubscribe, @NonNull TitleLayoutBinding title,
      @NonNull TextView tvAccount, @NonNull TextView tvEffective,
      @NonNull TextView tvEffectiveSubscribe, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvExpireDate, @NonNull TextView tvExpireDateSubscribe,
      @NonNull TextView tvHelp, @NonNull TextView tvOrder, @NonNull TextView tvPlan,
      @NonNull TextView tvRecharge, @NonNull TextView tvRemainDays,
      @NonNull TextView tvRemainDaysSubscribe, @NonNull TextView tvSubscribe,
      @NonNull TextView tvSubscribeTip, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
      @NonNull TextView tvTip3) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.etCode = etCode;
    this.flSubscribeQr = flSubscribeQr;
    this.ivOrder = ivOrder;
    this.ivSubscribeQr = ivSubscribeQr;
    this.layoutSubscribeInfo = layoutSubscribeInfo;
    this.layoutSubscriptionInfo = layoutSubscriptionInfo;
    this.lineEffective = lineEffective;
    this.lineEffectiveSubscribe = lineEffectiveSubscribe;
    this.llOrder = llOrder;
    this.llSubscribe = llSubscribe;
    this.llSubscription = llSubscription;
    this.menuSubscription = menuSubscription;
    this.preAccount = preAccount;
    this.prePlan = prePlan;
    this.rvSubscribe = rvSubscribe;
    this.title = title;
    this.tvAccount = tvAccount;
    this.tvEffective = tvEffective;
    this.tvEffectiveSubscribe = tvEffectiveSubscribe;
    this.tvErrorMsg = tvErrorMsg;
    this.tvExpireDate = tvExpireDate;
    this.tvExpireDateSubscribe = tvExpireDateSubscribe;
    this.tvHelp = tvHelp;
    this.tvOrder = tvOrder;
    this.tvPlan = tvPlan;
    this.tvRecharge = tvRecharge;
    this.tvRemainDays = tvRemainDays;
    this.tvRemainDaysSubscribe = tvRemainDaysSubscribe;
    this.tvSubscribe = tvSubscribe;
    this.tvSubscribeTip = tvSubscribeTip;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
  }

  /**
   * Returns the root passed at construction.
   */
  @Override
  @NonNull
  public ConstraintLayout c() {
    return rootView;
  }

  /**
   * attachToParent is handled by hand after inflation rather than passed to the inflater. This way
   * bind always receives the new root and not the parent.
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
    // Holds the ID of the lookup in progress, so the message at the end names the view that was
    // not found.
    int id;
    // Any break leaves this block and reaches the throw, skipping the return. Lookups run in a
    // fixed order, so when several views are missing, only the first in this sequence is reported.
    missingId: {
      id = R.id.btn_recharge;
      TextView btnRecharge = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = (EditText) d4.b_2.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.fl_subscribe_qr;
      FrameLayout flSubscribeQr = (FrameLayout) d4.b_2.findChildViewById(rootView, id);
      if (flSubscribeQr == null) {
        break missingId;
      }

      id = R.id.iv_order;
      ImageView ivOrder = (ImageView) d4.b_2.findChildViewById(rootView, id);
      if (ivOrder == null) {
        break missingId;
      }

      id = R.id.iv_subscribe_qr;
      ImageView ivSubscribeQr = (ImageView) d4.b_2.findChildViewById(rootView, id);
      if (ivSubscribeQr == null) {
        break missingId;
      }

      id = R.id.layout_subscribe_info;
      ConstraintLayout layoutSubscribeInfo = (ConstraintLayout) d4.b_2.findChildViewById(rootView, id);
      if (layoutSubscribeInfo == null) {
        break missingId;
      }

      id = R.id.layout_subscription_info;
      ConstraintLayout layoutSubscriptionInfo = (ConstraintLayout) d4.b_2.findChildViewById(rootView, id);
      if (layoutSubscriptionInfo == null) {
        break missingId;
      }

      id = R.id.line_effective;
      // Kept as a plain View with no cast, so a view of any type with this ID is accepted.
      View lineEffective = d4.b_2.findChildViewById(rootView, id);
      if (lineEffective == null) {
        break missingId;
      }

      id = R.id.line_effective_subscribe;
      View lineEffectiveSubscribe = d4.b_2.findChildViewById(rootView, id);
      if (lineEffectiveSubscribe == null) {
        break missingId;
      }

      id = R.id.ll_order;
      ConstraintLayout llOrder = (ConstraintLayout) d4.b_2.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.ll_subscribe;
      ConstraintLayout llSubscribe = (ConstraintLayout) d4.b_2.findChildViewById(rootView, id);
      if (llSubscribe == null) {
        break missingId;
      }

      id = R.id.ll_subscription;
      ConstraintLayout llSubscription = (ConstraintLayout) d4.b_2.findChildViewById(rootView, id);
      if (llSubscription == null) {
        break missingId;
      }

      id = R.id.menu_subscription;
      ConstraintLayout menuSubscription = (ConstraintLayout) d4.b_2.findChildViewById(rootView, id);
      if (menuSubscription == null) {
        break missingId;
      }

      id = R.id.pre_account;
      TextView preAccount = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (preAccount == null) {
        break missingId;
      }

      id = R.id.pre_plan;
      TextView prePlan = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (prePlan == null) {
        break missingId;
      }

      id = R.id.rv_subscribe;
      TvRecyclerView rvSubscribe = (TvRecyclerView) d4.b_2.findChildViewById(rootView, id);
      if (rvSubscribe == null) {
        break missingId;
      }

      id = R.id.title;
      // title is an included layout. It is fetched as a plain View and then wrapped in its own
      // binding.
      View title = d4.b_2.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // This nested bind runs before tv_account and the lookups after it. Any failure it raises
      // therefore surfaces ahead of theirs, and it propagates directly instead of going through
      // the throw at the end of this method.
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

      id = R.id.tv_account;
      TextView tvAccount = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_effective;
      TextView tvEffective = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvEffective == null) {
        break missingId;
      }

      id = R.id.tv_effective_subscribe;
      TextView tvEffectiveSubscribe = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvEffectiveSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_expire_date;
      TextView tvExpireDate = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_expire_date_subscribe;
      TextView tvExpireDateSubscribe = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvExpireDateSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      TextView tvPlan = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_remain_days;
      TextView tvRemainDays = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvRemainDays == null) {
        break missingId;
      }

      id = R.id.tv_remain_days_subscribe;
      TextView tvRemainDaysSubscribe = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvRemainDaysSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_tip;
      TextView tvSubscribeTip = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvSubscribeTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      TextView tvTip1 = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      TextView tvTip2 = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip_3;
      TextView tvTip3 = (TextView) d4.b_2.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups have passed. A root of
      // another type fails with ClassCastException, not with the missing-ID message.
      return new SubscriptionBinding((ConstraintLayout) rootView, btnRecharge, etCode,
          flSubscribeQr, ivOrder, ivSubscribeQr, layoutSubscribeInfo, layoutSubscriptionInfo,
          lineEffective, lineEffectiveSubscribe, llOrder, llSubscribe, llSubscription, menuSubscription,
          preAccount, prePlan, rvSubscribe, binding_title, tvAccount, tvEffective, tvEffectiveSubscribe,
          tvErrorMsg, tvExpireDate, tvExpireDateSubscribe, tvHelp, tvOrder, tvPlan, tvRecharge,
          tvRemainDays, tvRemainDaysSubscribe, tvSubscribe, tvSubscribeTip, tvTip1, tvTip2, tvTip3);
    }
    // id holds the ID of the failed lookup. For example, a missing tv_tip_3 is reported by its
    // full resource name ending in id/tv_tip_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
