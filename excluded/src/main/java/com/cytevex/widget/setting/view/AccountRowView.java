/*
 * Account row for a settings list, built on the shared row base. Construction inflates the account
 * layout and looks up the icon, title, subtitle and right-hand views. bindDescriptor then copies
 * the descriptor's texts, sizes, colours, typefaces and icons onto them and registers the row as
 * its own click handler. A click passes the descriptor id to the row listener and the whole
 * descriptor to the descriptor's action listener.
 */
package com.cytevex.widget.setting.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cytevex.widget.setting.base.BaseRowView;

import org.jetbrains.annotations.NotNull;

import e.d.a.g_2;
import e.d.a.k_2;
import e.j.a.b.d.d.a.b_2;
import lib.widget.core.setting.RowIds;
import lib.widget.core.setting.RowLayouts;
import lib.widget.core.setting.row.AccountRowDescriptor;
import lib.widget.core.setting.row.RowImageListener;

/**
 * description: account 用户信息
 */
public final class AccountRowView extends BaseRowView<AccountRowDescriptor> implements View.OnClickListener {
	/**
	 * Assigned in initViews, which the base constructor calls, so these fields must not be given
	 * initializers, or the lookups would be overwritten once the subclass fields are set up.
	 */
	public TextView titleView;
	public TextView subTitleView;
	public TextView rightTextView;
	public ImageView iconView;
	
	public AccountRowView(@NotNull Context context) {
		super(context);
	}
	
	public AccountRowView(@NotNull Context context, @NotNull AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AccountRowView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	public void initViews() {
		// Inflated with this row as root and attached, so the layout's children become children of
		// this LinearLayout.
		LayoutInflater.from(context).inflate(RowLayouts.widget_account_row, this);
		
		setSelectableBackground();
		// Default padding of 20 on all four sides; bindDescriptor replaces it with horizontal-only
		// padding when the descriptor asks for one.
		setPadding(b_2.a_8(getContext(), 20f), b_2.a_8(getContext(), 20f), b_2.a_8(getContext(), 20f), b_2.a_8(getContext(), 20f));
		setGravity(Gravity.CENTER_VERTICAL);
		
		iconView = findViewById(RowIds.icon);
		titleView = findViewById(RowIds.title);
		subTitleView =findViewById(RowIds.sub_title);
		rightTextView =findViewById(RowIds.tv_right);
	}
	
	@Override
	public void bindDescriptor(AccountRowDescriptor descriptor) {
		this.descriptor = descriptor;
		// A null descriptor hides the row and skips all binding, including registration of the
		// click handler.
		if (descriptor == null) {
			setVisibility(GONE);
			return;
		}
		
		// Only a positive value applies, and it also sets the top and bottom padding from
		// initViews to zero.
		if (descriptor.paddingHorizontal > 0) {
			setPadding(b_2.a_8(getContext(), descriptor.paddingHorizontal), 0, b_2.a_8(getContext(), descriptor.paddingHorizontal), 0);
		}
		
		g_2 request = k_2.b(context).a(descriptor.iconRes);
		request.k = descriptor.iconPlaceholder;
		request.e();
		request.d();
		request.m = new RowImageListener();
		request.a(iconView);
		
		// Every title, subtitle and right-view step checks for null, so a layout lacking one of
		// these ids just skips that part.
		if (titleView != null) {
			titleView.setText(descriptor.title);
		}
		// Size is in sp and applies only when positive; zero or less keeps the layout's size.
		if (descriptor.titleTextSize > 0 && titleView != null) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.titleTextSize);
		}
		// Colour fields hold a resource id read through getResources().getColor; a negative value
		// keeps the current colour.
		if (descriptor.titleTextColor >= 0 && titleView != null) {
			titleView.setTextColor(getResources().getColor(descriptor.titleTextColor));
		}
		if (descriptor.titleTypeface != null && titleView != null) {
			titleView.setTypeface(descriptor.titleTypeface);
		}
		
		if (subTitleView != null) {
			subTitleView.setText(descriptor.subTitle);
		}
		if (descriptor.subTitleTextSize > 0 && subTitleView != null) {
			subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.subTitleTextSize);
		}
		if (descriptor.subTitleTextColor >= 0 && subTitleView != null) {
			subTitleView.setTextColor(getResources().getColor(descriptor.subTitleTextColor));
		}
		if (descriptor.subTitleTypeface != null && subTitleView != null) {
			subTitleView.setTypeface(descriptor.subTitleTypeface);
		}
		
		// The right view is shown only when a positive right icon resource is given; zero or
		// negative hides it and skips all its styling.
		if (descriptor.rightIconRes <= 0) {
			if (rightTextView != null) {
				rightTextView.setVisibility(GONE);
			}
		} else {
			if (rightTextView != null) {
				rightTextView.setVisibility(VISIBLE);
			}
			if (descriptor.rightIconRes > 0) {
				Drawable drawable = ContextCompat.getDrawable(getContext(), descriptor.rightIconRes);
				
				if (rightTextView != null) {
					// Non-relative placement puts the icon on the physical right, with a gap of 4
					// converted units from the text.
					rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				}
				if (rightTextView != null) {
					rightTextView.setCompoundDrawablePadding(b_2.a_8(getContext(), 4f));
				}
			}
			if (descriptor.rightTextSize > 0 && rightTextView != null) {
				rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.rightTextSize);
			}
			if (descriptor.rightTextColor >= 0 && rightTextView != null) {
				rightTextView.setTextColor(getResources().getColor(descriptor.rightTextColor));
			}
			if (descriptor.rightTypeface != null && rightTextView != null) {
				rightTextView.setTypeface(descriptor.rightTypeface);
			}
		}
		
		setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The row listener gets only the id, the action listener gets the descriptor; both can
		// fire for one click.
		if (listener != null) {
			listener.onRowChanged(descriptor.id);
		}
		if (descriptor.actionListener != null) {
			descriptor.actionListener.onRowAction(descriptor);
		}
	}
}
