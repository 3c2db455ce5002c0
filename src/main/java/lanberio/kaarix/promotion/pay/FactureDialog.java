/*
 * Full-screen dialog that hosts the payment flow as a stack of child PaymentFragments and tracks
 * which screen is showing. It opens on the facture preview built from the items and gateway code
 * in its arguments, and the selection listener given through setPresenter is handed on to that
 * fragment. Child fragments report back through the FactureView methods, changing the title,
 * pushing the result screen or recording a new wallet value. The back key and the toolbar back
 * button both pop to the preview or dismiss, based on currentState. On dismiss, the stored result
 * state and wallet are reported to the PaymentCallback.
 */
package lanberio.kaarix.promotion.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lanberio.kaarix.pojo.FactureItem;
import lanberio.kaarix.pojo.PaymentMethod;
import lanberio.kaarix.utils.Logger;

import java.util.ArrayList;

import job.hamgam.kaarix.R;

public class FactureDialog extends DialogFragment implements FactureView {
  @BindView(R.id.tvTitleToolbar)
  TextView tvTitleToolbar;

  /**
   * Used when no arguments are present; otherwise onCreate replaces it with the gateway code from
   * the arguments.
   */
  private PaymentMethod paymentMethod = PaymentMethod.ZARINPAL;
  private PaymentScreenState currentState;
  private Activity activity;
  /**
   * Starts as failed, so a dialog dismissed before any result reports onPaymentFailure.
   */
  private PaymentResultState paymentResultState = PaymentResultState.PAYMENT_RESULT_STATE_FAILED;
  private ArrayList<FactureItem> factureItems;
  private PaymentSelectionListener presenter;
  private PaymentFragment currentFragment;
  private PaymentCallback listener;
  /**
   * Stays null until a child fragment reports a change; only a non-null value is sent to the
   * callback.
   */
  private Long wallet;

  /**
   * The listener goes only into the field, not into the arguments bundle; the items and gateway
   * code go into the bundle.
   */
  public static FactureDialog newInstance(ArrayList<FactureItem> items, int gatewayCode,
      PaymentCallback listener) {
    FactureDialog dialog = new FactureDialog();
    dialog.listener = listener;
    Bundle bundle = new Bundle();
    bundle.putInt("GATEWAY_TAG", gatewayCode);
    bundle.putParcelableArrayList("ITEMS_TAG", items);
    dialog.setArguments(bundle);
    return dialog;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When getArguments() returns null, paymentMethod keeps ZARINPAL and factureItems stays null.
    if (getArguments() != null) {
      Bundle arguments = getArguments();
      factureItems = arguments.getParcelableArrayList("ITEMS_TAG");
      paymentMethod = PaymentMethod.getByCode(arguments.getInt("GATEWAY_TAG"));
    }
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Context context = getActivity();
    Dialog dialog = new Dialog(context, R.style.FullscreenDialog) {
      @Override public void onBackPressed() {
        // The back key closes the dialog on the preview or result screen, and from the bank,
        // connecting or error screens it pops one fragment and goes back to the preview.
        switch (currentState) {
          case FACTURE_PREVIEW:
            super.onBackPressed();
            break;

          case BANK_PAGE:
          case CONNECTING_TO_BANK:
          case ERROR:
            getChildFragmentManager().popBackStack();
            showState(PaymentScreenState.FACTURE_PREVIEW);
            break;

          case RESULT:
            dismiss();
            break;
        }
      }
    };
    // The title feature must be requested before any content is set on the window.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_facture, container);
    ButterKnife.bind(this, view);
    tvTitleToolbar.setText("پیـش فاکتـور پـرداخـت");
    // Cancelable, so a touch outside or the back key can dismiss, and onDismiss then reports the
    // result.
    getDialog().setCancelable(true);
    //Shows FACTURE_PREVIEW
    currentFragment = PaymentFragment.newInstanceWithFactures(PaymentScreenState.FACTURE_PREVIEW, factureItems, paymentMethod.getCode())
        .setSelectionListener(presenter);
    // The state value is the back-stack tag, so each screen entry can be told apart on the stack.
    showFragment(currentFragment, PaymentScreenState.FACTURE_PREVIEW.getValue());
    return view;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    activity = getActivity();
  }

  @Override public void onStart() {
    super.onStart();
    if (getDialog() != null) {
      // Done in onStart because the dialog window is laid out by then; MATCH_PARENT on both sides
      // makes it fill the screen.
      getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
  }

  public void showFragment(PaymentFragment fragment, String tag) {
    // Fragments are added, not replaced, and each one goes on the back stack, so popBackStack
    // shows the previous screen again. The FactureView is attached to the fragment before the
    // transaction.
    getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter,
        R.anim.fragment_pop_exit).add(R.id.frmFragment, fragment.setFactureView(this)).addToBackStack(tag).commit();
  }

  @OnClick(R.id.imgBackToolbar) public void onImgBackClick() {
    // Mirrors onBackPressed, except that FACTURE_PREVIEW and RESULT both call dismiss().
    switch (currentState) {
      case FACTURE_PREVIEW:
        dismiss();
        break;

      case BANK_PAGE:
      case CONNECTING_TO_BANK:
      case ERROR:
        getChildFragmentManager().popBackStack();
        showState(PaymentScreenState.FACTURE_PREVIEW);
        break;

      case RESULT:
        dismiss();
        break;
    }
  }

  @Override public void showState(PaymentScreenState state) {
    currentState = state;
    switch (state) {
      case FACTURE_PREVIEW:
        tvTitleToolbar.setText("پیـش فاکتـور پـرداخـت");
        break;

      case CONNECTING_TO_BANK:
        tvTitleToolbar.setText("در حال اتصـال به بانـک");
        break;

      case BANK_PAGE:
        // Unlike the other states, reaching the bank page finishes the host activity instead of
        // changing the title.
        activity.finish();
        break;

      case RESULT:
        tvTitleToolbar.setText("نتیجـه پرداخـت");
        break;

      case ERROR:
        tvTitleToolbar.setText("خطـا در اتصـال به بانـک");
        break;

      default:
        break;
    }
  }

  @Override public void onPaymentResult(PaymentResultState state) {
    Log.e("PaymentResultState", "onPaymentResult: " + state.getValue());
    // Stored before pushing the result fragment, so a later dismiss reports this outcome.
    paymentResultState = state;
    showFragment(PaymentFragment.newInstanceWithResult(PaymentScreenState.RESULT, state),
        PaymentScreenState.RESULT.getValue());
  }

  @Override public void returnToPreview() {
    getChildFragmentManager().popBackStack();
    showState(PaymentScreenState.FACTURE_PREVIEW);
  }

  @Override public void onWalletChanged(Long wallet) {
    Logger.info("FactureDialog", "onWalletChanged: " + wallet);
    this.wallet = wallet;
  }

  @Override public void onDismiss(DialogInterface di) {
    if (listener != null) {
      // Any result state other than failed or success reports nothing, though the wallet is still
      // reported.
      if (paymentResultState == PaymentResultState.PAYMENT_RESULT_STATE_FAILED) {
        listener.onPaymentFailure();
      } else if (paymentResultState == PaymentResultState.PAYMENT_RESULT_STATE_SUCCESS) {
        listener.onPaymentSuccess();
      }

      if (wallet != null) {
        listener.onWalletUpdated(wallet);
      }
    }
    super.onDismiss(di);
  }

  /**
   * Must run before onCreateView, since that is where the listener is passed to the preview
   * fragment; it returns this so calls can be chained.
   */
  public FactureDialog setPresenter(PaymentSelectionListener presenter) {
    this.presenter = presenter;
    return this;
  }

  public void updateStatus(String itemCode, boolean status) {
    // Forwards to the preview fragment created in onCreateView, which is where currentFragment is
    // set.
    currentFragment.onPaymentFinished(itemCode, status);
  }

  @Override public FactureDialog asFactureView() {
    return this;
  }
}
