/*
 * Runs a store screen: it loads a product category tree from the product web service, shows it as
 * a tree view, and lists the products of whichever category the user taps. Picking a product and
 * entering a mobile number lets the user subscribe or unsubscribe. Either button fills the shared
 * send-passcode request and calls sendPasscode. A successful reply is stored and a PassCodeDialog
 * opens. The dialog's OK button leads to verifyPasscode and its cancel button to cancelTrxId, and
 * both read the stored reply, so they depend on sendPasscode having succeeded first.
 */
package com.velberio.umniah.controller.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ProductNodeWrapper;
import com.velberio.umniah.controller.server.model.ProductSendPasscodeWrapperRequest;
import com.velberio.umniah.controller.server.model.ProductSendPasscodeWrapperResponse;
import com.velberio.umniah.controller.server.model.ProductVerifyPasscodeWrapperRequest;
import com.velberio.umniah.controller.server.model.ProductWrapper;
import com.velberio.umniah.controller.server.model.ProductsWrapperRequest;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.ProductWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.adapters.StoreCategoryListAdapter;
import com.velberio.umniah.view.adapters.StoreItemListAdapter;
import com.velberio.umniah.view.customcontrols.CustomDialog;
import com.velberio.umniah.view.customcontrols.IconTreeItemHolder;
import com.velberio.umniah.view.customcontrols.PassCodeDialog;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onClick switches on the passcode dialog's OK and cancel button ids, and sendPasscode hands this
 * fragment instance to PassCodeDialog. onItemClick is registered on the category list in
 * fillCategoriesListView.
 */
public class StoreFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Root view saved in onViewCreated; init and addRootTreeView look up their widgets through it,
     * so both must run after onViewCreated.
     */
    private View view;
    private ListView categoryListView, itemListView;
    private TextView storeItemName;
    private EditText mobileNumber;

    private StoreCategoryListAdapter categoryListAdapter;
    private StoreItemListAdapter storeItemListAdapter;
    private ProductsWrapperRequest productsWrapperRequest;
    /**
     * Id of the product last tapped in the item list; it starts at 0 and is only read when a
     * subscribe or unsubscribe request is built.
     */
    private int productId;

    /**
     * Built once per fragment instance at field initialisation; every network call below goes
     * through this one service.
     */
    private ProductWebService productApiService = RetrofitBuilder.createRetrofitService().create(ProductWebService.class);

    /**
     * Stays null when the stored POS profile cannot be parsed; both action buttons check for null
     * before reading getPosId.
     */
    private PosProfileWrapper posProfile;
    private LinearLayout contentDialog, linearLayout;
    private PassCodeDialog passCodeDialog;
    /**
     * Reused across subscribe and unsubscribe; each button overwrites every field it sets before
     * calling sendPasscode.
     */
    private ProductSendPasscodeWrapperRequest productSendPasscodeWrapperRequest;
    /**
     * Reply of the last successful sendPasscode; verifyPasscode reads its trxId, and cancelTrxId
     * sends the whole object back to the server.
     */
    private ProductSendPasscodeWrapperResponse productSendPasscodeWrapperResponse;
    /**
     * Replaced with a fresh instance on every verifyPasscode call, so no passcode carries over
     * between attempts.
     */
    private ProductVerifyPasscodeWrapperRequest productVerifyPasscodeWrapperRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_store, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
    }

    /**
     * Order matters here: the request objects and posProfile must exist before init wires the
     * buttons that fill them, and init must locate the views before getCategories' callback builds
     * the tree inside them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        productsWrapperRequest = new ProductsWrapperRequest();
        productSendPasscodeWrapperRequest = new ProductSendPasscodeWrapperRequest();
        try {
            // Any parse failure is swallowed, leaving posProfile null; the button handlers then
            // show the unknown-error alert instead of sending.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
        } catch (Exception e) {
        }
        init();
        try {
            getCategories();
        } catch (ExceptionHandling exceptionHandling) {
            exceptionHandling.printStackTrace();
        }
    }

    private void init() {
        contentDialog = (LinearLayout) view.findViewById(R.id.contentDialog);
        linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
        categoryListView = (ListView) view.findViewById(R.id.lst_category);
        itemListView = (ListView) view.findViewById(R.id.lst_item);
        storeItemName = (TextView) view.findViewById(R.id.store_item_name);
        mobileNumber = (EditText) view.findViewById(R.id.store_mobile_number);
        // Returning false leaves the editor action to its default handling after the keyboard is
        // hidden.
        mobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils.hideKeyboard(mobileNumber);
                }
                return false;
            }
        });
        // Single choice mode with a selector drawable keeps one item and one category highlighted
        // at a time.
        itemListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        itemListView.setSelector(R.drawable.item_store_category_selector);
        categoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        categoryListView.setSelector(R.drawable.item_store_category_selector);
        // The dialog content area starts hidden and the main layout visible.
        contentDialog.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        view.findViewById(R.id.store_item_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and the first failure alone is shown: product name,
                // empty number, length under 10, missing "078" prefix, missing POS profile. For
                // example, "07812" fails the length check and "0791234567" fails the prefix check.
                if (TextUtils.isEmpty(storeItemName.getText().toString().trim())) {
                    AppUtils.showAlert(getResources().getString(R.string.fill_select_product_name), getActivity());
                } else if (TextUtils.isEmpty(mobileNumber.getText().toString().trim())) {
                    AppUtils.showAlert(getResources().getString(R.string.fill_enter_mobile), getActivity());
                } else if (mobileNumber.getText().toString().trim().length() < 10) {
                    AppUtils.showAlert(getResources().getString(R.string.req_enter_mobile_length), getActivity());
                } else if (!mobileNumber.getText().toString().trim().startsWith("078")) {
                    AppUtils.showAlert(getResources().getString(R.string.req_enter_mobile_formate), getActivity());
                } else if (posProfile == null) {
                    AppUtils.showAlert(getResources().getString(R.string.unknown_error), getActivity());
                } else {
                    try {
                        productSendPasscodeWrapperRequest.setPosId(posProfile.getPosId());
                        // The leading digit is dropped and "962" is put in front: "0781234567"
                        // becomes "781234567" after substring(1), then "962781234567".
                        String mobileNumber1 = "962";
                        mobileNumber1 += mobileNumber.getText().toString().trim().substring(1);
                        productSendPasscodeWrapperRequest.setMsisdn(mobileNumber1);
                        productSendPasscodeWrapperRequest.setProductId(productId);
                        productSendPasscodeWrapperRequest.setOperationType(AppConstants.PRODUCT_SERVICE_SUBSCRIBE);
                        // Synchronous setup errors come back as ExceptionHandling and are ignored
                        // here; errors from the network arrive through the callbacks instead.
                        sendPasscode();
                    } catch (ExceptionHandling exceptionHandling) {
                    }
                }
            }
        });

        // Unlike subscribe, this handler checks only that the number and product name are
        // non-empty; it applies no length or prefix rule, so any non-empty entry gets the same
        // "962" rewrite.
        view.findViewById(R.id.store_item_unsubscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mobileNumber.getText().toString().trim())) {
                    AppUtils.showAlert(getResources().getString(R.string.fill_enter_mobile), getActivity());
                } else if (TextUtils.isEmpty(storeItemName.getText().toString().trim())) {
                    AppUtils.showAlert(getResources().getString(R.string.fill_select_product_name), getActivity());
                } else if (TextUtils.isEmpty(mobileNumber.getText().toString().trim())) {
                    AppUtils.showAlert(getResources().getString(R.string.fill_enter_mobile), getActivity());
                } else if (posProfile == null) {
                    AppUtils.showAlert(getResources().getString(R.string.unknown_error), getActivity());
                } else {
                    try {
                        productSendPasscodeWrapperRequest.setPosId(posProfile.getPosId());
                        String mobileNumber1 = "962";
                        // Same rewrite as subscribe: "0781234567" becomes "962781234567"; a single
                        // character such as "5" becomes just "962".
                        mobileNumber1 += mobileNumber.getText().toString().trim().substring(1);
                        productSendPasscodeWrapperRequest.setMsisdn(mobileNumber1);
                        productSendPasscodeWrapperRequest.setProductId(productId);
                        productSendPasscodeWrapperRequest.setOperationType(AppConstants.PRODUCT_SERVICE_UNSUBSCIBE);
                        sendPasscode();
                    } catch (ExceptionHandling exceptionHandling) {

                    }
                }
            }
        });
    }

    /**
     * The adapter is created on the first call and refilled on later ones, so the list view keeps
     * one adapter. For a non-null list the first category is then checked and its items are
     * requested.
     */
    private void fillCategoriesListView(List<ProductWrapper> products) {
        if (products != null) {
            if (categoryListAdapter == null) {
                categoryListAdapter = new StoreCategoryListAdapter(getActivity(), products);
                categoryListView.setAdapter(categoryListAdapter);
            } else {
                categoryListAdapter.clear();
                categoryListAdapter.addAll(products);
                categoryListAdapter.notifyDataSetChanged();
            }
            categoryListView.setOnItemClickListener(this);

            //Make the first category active when entering the screen
            categoryListView.setItemChecked(0, true);
            categoryListView.setSelection(0);
            categoryListView.setSelected(true);
            try {
                ProductWrapper object = products.get(0);
                getProductItems(object);
            } catch (ExceptionHandling exceptionHandling) {

            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Clearing the product name forces the user to pick an item from the new category before
     * subscribing, because both buttons reject an empty name; productId itself keeps its old value
     * until then.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        storeItemName.setText("");
        ProductWrapper product = (ProductWrapper) parent.getItemAtPosition(position);
        // The tapped position is stored in the adapter's selected field and the list is refreshed
        // before the items request is sent.
        categoryListAdapter.selected = position;
        categoryListAdapter.notifyDataSetChanged();
        try {
            getProductItems(product);
        } catch (Exception e) {
        }
    }

    /**
     * Creates a fresh adapter on every call, replacing the previous item list, and installs a
     * click listener that records the chosen product.
     */
    public void prepareStoreItemsListView(List<ProductWrapper> items) {
        storeItemListAdapter = new StoreItemListAdapter(getActivity(), items);
        itemListView.setAdapter(storeItemListAdapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductWrapper item = (ProductWrapper) parent.getItemAtPosition(position);
                // The title shown follows the saved language: "en" shows the English title, and
                // any other value shows the Arabic title.
                if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                    storeItemName.setText(item.getEnglishTitle());
                } else {
                    storeItemName.setText(item.getArabicTitle());
                }
                // This id is what the subscribe and unsubscribe requests send, so the product name
                // shown and the id sent always come from the same tap.
                productId = item.getId();
                storeItemListAdapter.selected = position;
                storeItemListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows a non-cancelable wait dialog and fetches the category tree asynchronously. Exceptions
     * raised while setting up the call are rethrown as ExceptionHandling carrying the original
     * exception's toString text.
     */
    public void getCategories() throws ExceptionHandling {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            Call<List<ProductNodeWrapper>> call = productApiService.getCategories();
            call.enqueue(new Callback<List<ProductNodeWrapper>>() {
                @Override
                public void onResponse(Call<List<ProductNodeWrapper>> call, Response<List<ProductNodeWrapper>> response) {
                    // The wait dialog is dismissed before the context check, so it closes even
                    // when the fragment has been detached.
                    progressDialog.dismiss();
                    // A null context means the fragment is no longer attached, so the reply is
                    // dropped before any resources or views are touched.
                    if (getContext() == null) {
                        return;
                    }
                    // Only 200 counts as success. Any other code, other 2xx codes included, takes
                    // the error-body path. A body that cannot be read or parsed there goes to
                    // exceptionHandler.
                    if (response.code() == 200) {
                        List<ProductNodeWrapper> listResponse = response.body();
                        if (listResponse != null) {
                            // An empty list leaves the screen as it is with no dialog; only a null
                            // body counts as an error.
                            if (listResponse.size() > 0) {
                                addRootTreeView(listResponse);
                            }
                        } else {
                            errorDialog = new CustomDialog(getActivity());
                            errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                            errorDialog.setMessage(getResources().getString(R.string.unknown_error));
                            errorDialog.show();
                            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    errorDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            // The error body is parsed with Gson into a ResponseWrapper and handed
                            // to the inherited onResponseReady listener; a body that cannot be
                            // read or parsed goes to exceptionHandler instead.
                            ResponseWrapper obj = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onResponseReady.onResponseReady(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponseReady.exceptionHandler(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<ProductNodeWrapper>> call, Throwable t) {
                    progressDialog.dismiss();
                    // Transport failures such as no connection arrive here, with no HTTP status,
                    // and are forwarded as Exception.
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception ex) {
            throw new ExceptionHandling(ex.toString());
        }
    }

    /**
     * Only product.getId() is read, which is why the tree callers pass a ProductWrapper that has
     * only its id set. The request asks for page 1 with page size -1, as written, and it reuses
     * the shared productsWrapperRequest object.
     */
    public void getProductItems(ProductWrapper product) throws ExceptionHandling {
        try {
            productsWrapperRequest.setCategoryId(product.getId());
            productsWrapperRequest.setPageNumber(1);
            productsWrapperRequest.setPageSize(-1);
            // Each call replaces the inherited progressDialog field, and the callback dismisses
            // whichever dialog the field holds when the reply arrives.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();

            Call<List<ProductWrapper>> call = productApiService.getProductItems(productsWrapperRequest);
            call.enqueue(new Callback<List<ProductWrapper>>() {
                @Override
                public void onResponse(Call<List<ProductWrapper>> call, Response<List<ProductWrapper>> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        List<ProductWrapper> listResponse = response.body();
                        if (listResponse != null) {
                            if (listResponse.size() > 0) {
                                // A non-empty result replaces the item list; an empty one leaves
                                // the previous category's items on screen.
                                prepareStoreItemsListView(listResponse);
                            }
                        } else {
                            errorDialog = new CustomDialog(getActivity());
                            errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                            errorDialog.setMessage(getResources().getString(R.string.unknown_error));
                            errorDialog.show();
                            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    errorDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            ResponseWrapper obj = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onResponseReady.onResponseReady(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponseReady.exceptionHandler(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<ProductWrapper>> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception ex) {
            throw new ExceptionHandling(ex.toString());
        }
    }


    /**
     * Sends the request filled by the subscribe or unsubscribe button. On a 200 reply with a body
     * it stores the reply and opens the passcode dialog, which is the only route into
     * verifyPasscode and cancelTrxId.
     */
    public void sendPasscode() throws ExceptionHandling {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            Call<ProductSendPasscodeWrapperResponse> call = productApiService.sendPasscode(productSendPasscodeWrapperRequest);
            call.enqueue(new Callback<ProductSendPasscodeWrapperResponse>() {
                @Override
                public void onResponse(Call<ProductSendPasscodeWrapperResponse> call, Response<ProductSendPasscodeWrapperResponse> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        // Stored before the dialog opens because the dialog's buttons lead to
                        // methods that read its trxId.
                        productSendPasscodeWrapperResponse = response.body();
                        if (productSendPasscodeWrapperResponse != null) {
                            // isDestroyed is inherited; the dialog is only shown while the
                            // fragment's view still exists, and the reply stays stored either way.
                            if (!isDestroyed) {
                                // The fragment is passed as the third argument, tying the dialog
                                // to the fragment whose onClick handles the OK and cancel button
                                // ids.
                                passCodeDialog = new PassCodeDialog(getActivity(), getActivity(), StoreFragment.this);
                                passCodeDialog.setCancelable(false);
                                passCodeDialog.show();
                            }
                        } else {
                            errorDialog = new CustomDialog(getContext());
                            errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                            errorDialog.setMessage(getResources().getString(R.string.unknown_error));
                            errorDialog.show();
                            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    errorDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            ResponseWrapper obj = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onResponseReady.onResponseReady(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponseReady.exceptionHandler(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProductSendPasscodeWrapperResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception ex) {
            throw new ExceptionHandling(ex.toString());
        }
    }


    /**
     * Builds a verify request from the passcode typed in the dialog and the trxId of the stored
     * send reply. If the dialog is null the passcode is left unset, but the request is still sent.
     */
    public void verifyPasscode() throws ExceptionHandling {
        try {
            productVerifyPasscodeWrapperRequest = new ProductVerifyPasscodeWrapperRequest();
            if (passCodeDialog != null) {
                productVerifyPasscodeWrapperRequest.setPasscode(passCodeDialog.getPassCodeEditText().getText().toString().trim());
            }
            // Reads the reply stored by sendPasscode, so this call depends on a successful
            // sendPasscode before it.
            productVerifyPasscodeWrapperRequest.setTrxId(productSendPasscodeWrapperResponse.getTrxId());
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();

            Call<ResponseBody> call = productApiService.verifyPasscode(productVerifyPasscodeWrapperRequest);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    // This outer try only catches IOException from reading the success body, which
                    // is printed and otherwise ignored, so the user sees no message for it.
                    try {
                        if (response.code() == 200) {
                            // The plain-text body becomes the Snackbar message shown to the user.
                            String responseData = response.body().string();
                            if (responseData != null) {
                                if (!isDestroyed) {
                                    // On success the number is cleared and the dialog closed,
                                    // while the selected product stays, so another number can be
                                    // entered for the same product.
                                    mobileNumber.setText("");
                                    passCodeDialog.dismiss();
                                    AppUtils.hideKeyboard(mobileNumber);
                                    Snackbar.make(getView(), responseData, Snackbar.LENGTH_LONG)
                                            .setAction("Action", null).show();
                                }
                            } else {
                                errorDialog = new CustomDialog(getContext());
                                errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                                errorDialog.setMessage(getResources().getString(R.string.unknown_error));
                                errorDialog.show();
                                errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        errorDialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            try {
                                Gson gson = new Gson();
                                ResponseWrapper obj = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                                onResponseReady.onResponseReady(obj);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onResponseReady.exceptionHandler(e);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception ex) {
            throw new ExceptionHandling(ex.toString());
        }
    }

    /**
     * Sends the stored send-passcode reply itself as the request body. A 200 reply dismisses the
     * dialog, if one exists, and shows the body text in a Snackbar.
     */
    public void cancelTrxId() throws ExceptionHandling {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();

            Call<ResponseBody> call = productApiService.cancelTrxId(productSendPasscodeWrapperResponse);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    try {
                        if (response.code() == 200) {
                            String responseData = response.body().string();
                            if (responseData != null) {
                                // The null check lets this reply be handled even when no dialog
                                // exists; unlike verifyPasscode, this path does not check
                                // isDestroyed.
                                if (passCodeDialog != null) {
                                    passCodeDialog.dismiss();
                                }
                                Snackbar.make(getView(), responseData, Snackbar.LENGTH_LONG)
                                        .setAction("Action", null).show();
                            } else {
                                errorDialog = new CustomDialog(getContext());
                                errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                                errorDialog.setMessage(getResources().getString(R.string.unknown_error));
                                errorDialog.show();
                                errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        errorDialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            try {
                                Gson gson = new Gson();
                                ResponseWrapper obj = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                                onResponseReady.onResponseReady(obj);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onResponseReady.exceptionHandler(e);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception ex) {
            throw new ExceptionHandling(ex.toString());
        }
    }

    /**
     * Handles the passcode dialog's two buttons; click events from any other view id fall through
     * the switch with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ok_btn:
                if (passCodeDialog != null) {
                    // Verification is only sent when the dialog reports valid input; otherwise
                    // nothing happens here.
                    if (passCodeDialog.isValidInputs()) {
                        try {
                            verifyPasscode();
                        } catch (ExceptionHandling exceptionHandling) {

                        }
                    }
                }
                break;
            case R.id.dialog_cancel_btn:
                // Cancel is only sent when a dialog was created, which happens after a successful
                // sendPasscode reply.
                if (passCodeDialog != null) {
                    try {
                        cancelTrxId();
                    } catch (ExceptionHandling exceptionHandling) {

                    }
                }
                break;
        }
    }

    /**
     * Builds a fixed three-level tree in local variables: the top node with id 1 holds ids 2 and
     * 3, and id 3 holds the leaves 4, 5 and 6, which are marked hasChild false.
     */
    public void fillData() {
        ProductNodeWrapper productsNode = new ProductNodeWrapper();
        productsNode.setArabicTitle("منتجات");
        productsNode.setEnglishTitle("products");
        productsNode.setHasChild(true);
        productsNode.setId(1);
        List<ProductNodeWrapper> rootChildren = new ArrayList<>();
        ProductNodeWrapper umniahNode = new ProductNodeWrapper();
        umniahNode.setArabicTitle("خدمات امنية");
        umniahNode.setEnglishTitle("Umniah Services");
        umniahNode.setHasChild(true);
        umniahNode.setId(2);

        ProductNodeWrapper simNode = new ProductNodeWrapper();
        simNode.setArabicTitle("خدمات الشريحة");
        simNode.setEnglishTitle("Sim Services");
        simNode.setHasChild(true);
        simNode.setId(3);

        rootChildren.add(umniahNode);
        rootChildren.add(simNode);

        // The children are attached here before dongleNode, usbNode and dataNode are made; simNode
        // gets its own children later, once simChildren is filled.
        productsNode.setNodes(rootChildren);

        ProductNodeWrapper dongleNode = new ProductNodeWrapper();
        dongleNode.setArabicTitle("خدمات امنية");
        dongleNode.setEnglishTitle("dongle");
        dongleNode.setHasChild(false);
        dongleNode.setId(4);

        ProductNodeWrapper usbNode = new ProductNodeWrapper();
        usbNode.setArabicTitle("خدمات الشريحة");
        usbNode.setEnglishTitle("usb");
        usbNode.setHasChild(false);
        usbNode.setId(5);

        ProductNodeWrapper dataNode = new ProductNodeWrapper();
        dataNode.setArabicTitle("خدمات الشريحة");
        dataNode.setEnglishTitle("data");
        dataNode.setHasChild(false);
        dataNode.setId(6);

        List<ProductNodeWrapper> simChildren = new ArrayList<>();
        simChildren.add(dongleNode);
        simChildren.add(usbNode);
        simChildren.add(dataNode);

        simNode.setNodes(simChildren);
    }


    /**
     * Only the first node of the list becomes the visible root group; its children are added by
     * showTreeView. Each call appends a new tree view to category_linear_layout and does not
     * remove any earlier one.
     */
    public void addRootTreeView(List<ProductNodeWrapper> productNodes) {
        if (productNodes != null && productNodes.size() > 0) {

            //Root
            TreeNode root = TreeNode.root();

            // Items for the first node are requested right away, so the item list is filled before
            // the user taps anything. Any exception here is ignored and the tree is still built.
            try {
                ProductWrapper productWrapper = new ProductWrapper();
                productWrapper.setId(productNodes.get(0).getId());
                getProductItems(productWrapper);
            } catch (Exception ex) {

            }


            //RootGroup Node
            TreeNode parent = new TreeNode(productNodes.get(0)).setViewHolder(new IconTreeItemHolder(getActivity()));
            // Tapping the root group loads the items for its id, using the same id-only
            // ProductWrapper trick as the initial load.
            parent.setClickListener(new TreeNode.TreeNodeClickListener() {
                @Override
                public void onClick(TreeNode node, Object value) {
                    try {
                        ProductNodeWrapper product = (ProductNodeWrapper) value;
                        ProductWrapper productWrapper = new ProductWrapper();
                        productWrapper.setId(product.getId());
                        getProductItems(productWrapper);
                    } catch (ExceptionHandling exceptionHandling) {
                        exceptionHandling.printStackTrace();
                    }
                }
            });
            root.addChild(parent);
            // Starts the recursive build below the root group with the first node's children.
            showTreeView(productNodes.get(0).getNodes(), parent);
            // The tree view is created only after every node has been attached to root.
            AndroidTreeView tView = new AndroidTreeView(getActivity(), root);
            LinearLayout containerView = (LinearLayout) view.findViewById(R.id.category_linear_layout);
            tView.setDefaultAnimation(true);
            // The saved language picks the container style: "en" uses the left-to-right style, and
            // any other value uses the Arabic style.
            if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
            } else {
                tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustomArabic);
            }
            tView.setDefaultViewHolder(IconTreeItemHolder.class);
            containerView.addView(tView.getView());
        }
    }


    /**
     * Walks the node list depth first, adding each node under parent with a click listener that
     * loads that node's items. Only nodes with a non-empty child list recurse. With the tree from
     * fillData, node 3 takes the first branch and recurses, and its children 4, 5 and 6 each take
     * the else branch.
     */
    public void showTreeView(List<ProductNodeWrapper> productNodes, TreeNode parent) {
        if (productNodes != null && productNodes.size() > 0) {
            for (ProductNodeWrapper obj : productNodes) {

                // A node with a null or empty child list takes the else branch, whatever its
                // hasChild flag says.
                if (obj.getNodes() != null && obj.getNodes().size() > 0) {
                    TreeNode node = new TreeNode(obj).setViewHolder(new IconTreeItemHolder(getActivity()));
                    node.setClickListener(new TreeNode.TreeNodeClickListener() {
                        @Override
                        public void onClick(TreeNode node, Object value) {
                            try {
                                ProductNodeWrapper product = (ProductNodeWrapper) value;
                                ProductWrapper productWrapper = new ProductWrapper();
                                productWrapper.setId(product.getId());
                                getProductItems(productWrapper);
                            } catch (ExceptionHandling exceptionHandling) {
                                exceptionHandling.printStackTrace();
                            }
                        }
                    });

                    parent.addChildren(node);
                    // The recursion nests the children under the node just added, so the depth of
                    // the tree view matches the depth of the data.
                    showTreeView(obj.getNodes(), node);
                } else {
                    TreeNode node = new TreeNode(obj).setViewHolder(new IconTreeItemHolder(getActivity()));
                    node.setClickListener(new TreeNode.TreeNodeClickListener() {
                        @Override
                        public void onClick(TreeNode node, Object value) {
                            try {
                                ProductNodeWrapper product = (ProductNodeWrapper) value;
                                ProductWrapper productWrapper = new ProductWrapper();
                                productWrapper.setId(product.getId());
                                getProductItems(productWrapper);
                            } catch (ExceptionHandling exceptionHandling) {
                                exceptionHandling.printStackTrace();
                            }
                        }
                    });

                    parent.addChildren(node);
                }
            }


        }
    }

}
