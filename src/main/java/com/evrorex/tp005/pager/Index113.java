/*
 * Builds a scrolling home page whose single header view holds a looping image banner with
 * indicator dots, two ad images, a category strip, five fixed category slots, a goods grid and an
 * article list. initView binds the widgets, sets up the pager and list, then calls inData. inData
 * sends tagged requests through setRequst, and onfinish routes each response by its tag into the
 * shared list fields and their adapters. Click handlers read those same fields, so they guard
 * against lists that have not arrived yet. A handler timer cycles the article headline with a
 * fade-out and fade-in, starting once the first article list arrives.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Article.ArticleListBean;
import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.enterprise.EnterpriseBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.CircleTransform;
import com.evrorex.tp005.utils.Dp2pxUtil;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex.tp005.view.RefreshListView.ScrollViewListener;
import com.evrorex77015yz.templte.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Pull-to-refresh calls onRefresh, which reloads every section. Banner page changes move the
 * highlighted indicator dot. onLoadMore is declared but has an empty body.
 */
public class Index113 extends BasePager implements RefreshListView.OnRefreshListener, LazyViewPager.OnPageChangeListener,
		RefreshListView.OnLoadMoreListener, ViewPager.OnPageChangeListener {
	
	private MyGridView sy_goods_gv;
	private MyListView sy_news_lv;
	private RefreshListView refresh_lv;
	private MyGridView toolsView;
	private LoopViewPager loopViewPager;
	private LinearLayout lldot;
	private View reFview;
	private TextView text, text2;
	private ArrayList<GridView> array;
	/**
	 * Last selected banner position, written by onPageSelected.
	 */
	private int currentItem;
	/**
	 * Banner position whose dot is highlighted, so onPageSelected can reset that dot before it
	 * highlights the new one.
	 */
	private int oldPosition;
	private LinearLayout ll1, lbtext, lbtext2;
	private ImageView guanggao, guanggao2;
	private Animation animation;
	private int itemid;
	/**
	 * Latest non-empty article list from the "list1" response; the article adapter, the headline
	 * timer and the headline click handlers all read it.
	 */
	private List<ArticleListBean> artiList;
	/**
	 * Category strip data from "zxcate1", cut down in onfinish; ToolsViewAdapte and the strip's
	 * click handler index into it.
	 */
	private List<CateListBean> cateList;
	/**
	 * Banner entries: two placeholder beans at first, then the parsed "lbt" response, which may be
	 * null if the response did not parse to a list.
	 */
	private List<Def1LbtBean> lbtList;
	private List<MallBean> mallList;
	/**
	 * Categories from "mallcate1" that fill the five fixed slots by index 0 to 4.
	 */
	private List<CateListBean> mallCateList;
	private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
	private ToolsViewAdapte toolsViewAdapter;
	private ImageView image, totop;
	private TextView search;
	private int clickIndex = 0;
	/**
	 * Index into artiList of the headline now shown; the timer advances it and the headline click
	 * handlers open that article.
	 */
	private int lbindex = 0;
	/**
	 * True until the first non-empty article list starts the headline timer, so only one timer
	 * chain is ever posted.
	 */
	private boolean islubo = true;
	private List<EnterpriseBean> storeList;
	private ImageView image1, image2, image3, image4, image5;
	private TextView title1, title2, title3, title4, title5;
	private TextView intro1, intro2, intro3, intro4, intro5;
	private LinearLayout onclickll1, onclickll2, onclickll3, onclickll4,
			onclickll5;
	private LinearLayout linear_more;
	private ImageButton qrcode;
	private ImageButton btn_right;
	/**
	 * Request code used when MainActivity starts the scanner for a result.
	 */
	public static final int REQUEST_CODE_SCAN = 0;

	private SharedPrefUtil prefUtil;
	private TextView sel_news, sel_goods;

	public Index113(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	@Override
	public View initView() {
		// Resolves views through gRes name lookups rather than R ids. Order matters: reFview must
		// be added as the list header, and its children bound, before initViews, initRefresh_lv
		// and inData use them.
		prefUtil = new SharedPrefUtil(context, "dianzan");
		View view = View.inflate(context, gRes.getLayoutId("index18"), null);
		refresh_lv = (RefreshListView) view.findViewById(gRes
				.getViewId("refresh_lv"));
		image = (ImageView) view.findViewById(gRes.getViewId("image"));
		// Starts fully transparent; the scroll listener raises its alpha as the list scrolls down.
		image.setAlpha(0f);
		totop = (ImageView) view.findViewById(gRes.getViewId("totop"));

		btn_right = (ImageButton) view.findViewById(gRes.getViewId("imgv"));
		qrcode = (ImageButton) view.findViewById(gRes.getViewId("shoucang"));
		reFview = View.inflate(context, gRes.getLayoutId("pager_index113"),
				null);

		// The whole page content is this header. The list's own adapter has no rows, so the list
		// serves only to scroll and refresh it.
		refresh_lv.addHeaderView(reFview);
		ll1 = (LinearLayout) reFview.findViewById(gRes.getViewId("ll1"));
		lldot = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
		lldot.setVisibility(View.VISIBLE);

		toolsView = (MyGridView) reFview.findViewById(gRes.getViewId("tools"));
		sy_goods_gv = (MyGridView) reFview.findViewById(gRes
				.getViewId("sy_goods_gv"));
		sy_news_lv = (MyListView) reFview.findViewById(gRes
				.getViewId("sy_news_lv"));
		lbtext = (LinearLayout) reFview.findViewById(gRes.getViewId("lbtext"));
		text = (TextView) reFview.findViewById(gRes.getViewId("text"));
		lbtext2 = (LinearLayout) reFview
				.findViewById(gRes.getViewId("lbtext2"));
		text2 = (TextView) reFview.findViewById(gRes.getViewId("text2"));
		linear_more = (LinearLayout) reFview.findViewById(gRes
				.getViewId("linear_more"));
		sel_news = (TextView) reFview.findViewById(gRes.getViewId("sel_news"));
		sel_goods = (TextView) reFview
				.findViewById(gRes.getViewId("sel_goods"));
		
		title1 = (TextView) reFview.findViewById(gRes.getViewId("title1"));
		title2 = (TextView) reFview.findViewById(gRes.getViewId("title2"));
		title3 = (TextView) reFview.findViewById(gRes.getViewId("title3"));
		title4 = (TextView) reFview.findViewById(gRes.getViewId("title4"));
		title5 = (TextView) reFview.findViewById(gRes.getViewId("title5"));
		intro1 = (TextView) reFview.findViewById(gRes.getViewId("intro1"));
		intro2 = (TextView) reFview.findViewById(gRes.getViewId("intro2"));
		intro3 = (TextView) reFview.findViewById(gRes.getViewId("intro3"));
		intro4 = (TextView) reFview.findViewById(gRes.getViewId("intro4"));
		intro5 = (TextView) reFview.findViewById(gRes.getViewId("intro5"));
		onclickll1 = (LinearLayout) reFview.findViewById(gRes
				.getViewId("onclickll1"));
		onclickll2 = (LinearLayout) reFview.findViewById(gRes
				.getViewId("onclickll2"));
		onclickll3 = (LinearLayout) reFview.findViewById(gRes
				.getViewId("onclickll3"));
		onclickll4 = (LinearLayout) reFview.findViewById(gRes
				.getViewId("onclickll4"));
		onclickll5 = (LinearLayout) reFview.findViewById(gRes
				.getViewId("onclickll5"));
		search = (TextView) view.findViewById(gRes.getViewId("search"));
		image1 = (ImageView) reFview.findViewById(gRes.getViewId("image1"));
		image2 = (ImageView) reFview.findViewById(gRes.getViewId("image2"));
		image3 = (ImageView) reFview.findViewById(gRes.getViewId("image3"));
		image4 = (ImageView) reFview.findViewById(gRes.getViewId("image4"));
		image5 = (ImageView) reFview.findViewById(gRes.getViewId("image5"));
		guanggao = (ImageView) reFview
				.findViewById(gRes.getViewId("guanggaowei"));
		guanggao2 = (ImageView) reFview.findViewById(gRes
				.getViewId("guanggaowei2"));
		// initViews installs placeholder banner pages before inData sends the real banner request,
		// so the pager has an adapter and dots before any response arrives.
		initViews(reFview);
		initRefresh_lv();
		inData(mPosition);

		return view;
	}

	@Override
	public void inData(int position) {
		lbtRequest();
		guangGaoRequest1();
		guangGaoRequest2();

		// A category list with one entry or fewer counts as not loaded and is requested again.
		if (cateList == null || cateList.size() <= 1) {
			cateRequest();
		}

		mallcateRequest();
		GoodsListRequest();
		zxListRequest("", "");

		// Two seconds later, any list still null is requested again once. A list whose response
		// parsed empty stays null and is retried, but only once per inData call. Both ads are
		// always re-requested, whatever state they are in.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				if (lbtList == null) {
					lbtRequest();
				}
				if (cateList == null) {
					cateRequest();
				}
				if (mallCateList == null) {
					mallcateRequest();
				}

				if (mallList == null) {
					GoodsListRequest();
				}
				if (artiList == null) {
					zxListRequest("", "");

				}
				guangGaoRequest1();
				guangGaoRequest2();
			}
		}, 2000);

	}

	private void initRefresh_lv() {
		// An adapter with zero rows, so getView never runs and its null return is never used; only
		// the header view is shown.
		refresh_lv.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return null;
			}
		});
		refresh_lv.setOnRefreshListener(this);
		refresh_lv.setScrollViewListener(new ScrollViewListener() {

			@SuppressLint("NewApi")
			@Override
			public void onScrollChanged(AbsListView pView,
					int pFirstVisibleItem, int pVisibleItemCount,
					int pTotalItemCount) {
				// Alpha grows linearly with scroll: 250 px gives 0.5, and 500 px or more gives 1
				// or above, which shows the bar as fully opaque.
				image.setAlpha(getScrollY() / 500f);

				// The back-to-top button depends on the list's own getMscrollY, not on getScrollY
				// below. It appears only past 1000 px and is disabled again when hidden.
				if (refresh_lv.getMscrollY() > 1000) {
					totop.setVisibility(View.VISIBLE);
					totop.setEnabled(true);
				} else {
					totop.setVisibility(View.GONE);
					totop.setEnabled(false);
				}

			}

		});
		totop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Jumps straight to the top without animation and hides the button at once, before
				// any scroll callback arrives.
				refresh_lv.setSelectionFromTop(0, 0);
				totop.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Estimates scroll distance by assuming every row is as tall as the first visible child, then
	 * subtracts one child height. Example: first visible position 2, child height 300, child top
	 * -50: 50 + 600 - 300 = 350. Returns 0 when the list has no children.
	 */
	public int getScrollY() {
		int top = 0;
		View c = refresh_lv.getChildAt(0);
		if (c != null) {
			int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
			top = -c.getTop() + firstVisiblePosition * c.getHeight()
					- c.getHeight();
		}
		return top;
	}

	class hoder {
		GridView gv;
		GridView gv1;
	}

	/**
	 * Pager height comes from screen height / 3.15. For example, 1920 px gives 609 px after the
	 * int cast.
	 */
	private void initViews(View view) {
		loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));

		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) loopViewPager.getLayoutParams();
		linearParams.height = (int) (ScreenUtils.getScreenHeight(context) / 3.15f); // 高度为屏幕的1/3.15
		loopViewPager.setLayoutParams(linearParams);
		// 缓存pager
		loopViewPager.setOffscreenPageLimit(2);
		loopViewPager.setBoundaryCaching(true);
		loopViewPager.setOnPageChangeListener(this);
		// Two placeholder beans with empty thumb and image_url give the pager two pages and two
		// dots before data arrives. Their empty image_url makes taps do nothing.
		lbtList = new ArrayList<Def1LbtBean>();
		Def1LbtBean def1LbtBean = new Def1LbtBean();
		def1LbtBean.thumb="";
		def1LbtBean.image_url="";
		Def1LbtBean def1LbtBean1 = new Def1LbtBean();
		def1LbtBean1.thumb="";
		def1LbtBean1.image_url="";
		lbtList.add(def1LbtBean);
		lbtList.add(def1LbtBean1);

		/**
		 * 创建指示器
		 */
		for (Def1LbtBean bean : lbtList) {

			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(gRes.getDrawableId("btn"));
			LayoutParams lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 0, 0, 0);
			imageView.setLayoutParams(lp);
			lldot.addView(imageView);
			lldot.setGravity(Gravity.CENTER);
		}

		// The adapter holds this list instance. When onfinish later reassigns the field, it also
		// installs a new adapter.
		loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(),	lbtList));

	}

	/**
	 * Pager adapter for banner entries. Each page loads its entry's thumb through Picasso, with a
	 * default image while loading or on error. mAdView tracks pages created and not yet destroyed.
	 */
	private class MyAdapter extends PagerAdapter {
		private Context mContext;
		private List<Def1LbtBean> lbtList;
		private ArrayList<View> mAdView = new ArrayList<View>();

		public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
			this.mContext = context;
			this.lbtList = lbtList;
		}

		@Override
		public int getCount() {
			return lbtList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Uses getThumb() here, while the ad handlers in onfinish read the thumb field
			// directly.
			String imageUrl = lbtList.get(position).getThumb();
			View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);

			ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap opens the web view only when the entry has a non-empty image_url; it
					// passes that URL as "data" and the entry title as "title".
					if (!lbtList.get(position).image_url.equals("")) {
						Intent it = new Intent(context, WebViewActivty.class);
						it.putExtra("data", lbtList.get(position).image_url);
						it.putExtra("title", lbtList.get(position).title);
						context.startActivity(it);
					}

				}
			});

			Picasso.with(context).load(MCResource.valueOf(imageUrl))
					.placeholder(gRes.getDrawableId("default_gg"))
					.error(gRes.getDrawableId("default_gg")).into(imageView);

			mAdView.add(view);
			// The same view is added to the container and returned as the page key, which is what
			// isViewFromObject's identity check relies on.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			mAdView.remove(object);
		}
	}

	/**
	 * Each request method puts its own parameters and a tag. onfinish is called back with that
	 * tag, so a new request needs a matching branch there.
	 */
	private void lbtRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "2");
		setRequst(params, "lbt");
	}

	private void guangGaoRequest1() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "7");
		setRequst(params, "guangGao1");

	}

	private void guangGaoRequest2() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "8");
		setRequst(params, "guangGao2");

	}

	/**
	 * Article request for six items. The response arrives under tag "list1".
	 */
	private void zxListRequest(String catid, String keyword) {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "21");
		params.put("pagenum", "6");
		setRequst(params, "list1");

	}

	private void GoodsListRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "16");
		params.put("pagenum", "6");
		setRequst(params, "goodsList");

	}

	/**
	 * Category strip request; the response tag is "zxcate1".
	 */
	private void cateRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "1");
		setRequst(params, "zxcate1");

	}
	
	/**
	 * Category request for the five fixed slots; the response tag is "mallcate1".
	 */
	private void mallcateRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "16");
		params.put("ctype", "2");
		setRequst(params, "mallcate1");

	}

	@Override
	public void setOnclick() {
		onclickll1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The five slot handlers differ only in index 0 to 4. A null list shows a
					// toast. A list shorter than the slot's index throws, and the catch shows the
					// same toast.
					if (mallCateList==null) {
						alertToast("抱歉，暂无相关数据");
					}else {
						Intent intent = new Intent(context,
								MallList.class);
						intent.putExtra("id", mallCateList.get(0).catid);
						intent.putExtra("name", mallCateList.get(0).catname);
						context.startActivity(intent);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					alertToast("抱歉，暂无相关数据");
				}

			}
		});

		onclickll2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (mallCateList==null) {
						alertToast("抱歉，暂无相关数据");
					}else {
						Intent intent = new Intent(context,
								MallList.class);
						intent.putExtra("id", mallCateList.get(1).catid);
						intent.putExtra("name", mallCateList.get(1).catname);
						context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					alertToast("抱歉，暂无相关数据");
				}

			}
		});

		onclickll3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (mallCateList == null) {
						alertToast("抱歉，暂无相关数据");
					} else {
						Intent intent = new Intent(context,
								MallList.class);
						intent.putExtra("id", mallCateList.get(2).catid);
						intent.putExtra("name", mallCateList.get(2).catname);
						context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					alertToast("抱歉，暂无相关数据");
				}

			}
		});

		onclickll4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (mallCateList == null) {
						alertToast("抱歉，暂无相关数据");
					} else {
						Intent intent = new Intent(context,
								MallList.class);
						intent.putExtra("id", mallCateList.get(3).catid);
						intent.putExtra("name", mallCateList.get(3).catname);
						context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					alertToast("抱歉，暂无相关数据");
				}

			}
		});

		onclickll5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (mallCateList == null) {
						alertToast("抱歉，暂无相关数据");
					} else {
						Intent intent = new Intent(context,
								MallList.class);
						intent.putExtra("id", mallCateList.get(4).catid);
						intent.putExtra("name", mallCateList.get(4).catname);
						context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					alertToast("抱歉，暂无相关数据");
				}

			}
		});

		sy_goods_gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, MallShow.class);
				// Not guarded. The grid shows items only from mallList, so a tapped position
				// exists in it.
				intent.putExtra("id", mallList.get(position).itemid);
				context.startActivity(intent);
			}

		});

		toolsView.setOnItemClickListener(new OnItemClickListener() {

			private CateListBean goodsBean;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Strip item positions match cateList indexes, because ToolsViewAdapte reads the
				// same list and shows at most its first four entries.
				goodsBean = cateList.get(position);
				if (goodsBean != null) {
					Intent mIntent = new Intent(context, MallList.class);
					mIntent.putExtra("mycatid", goodsBean.typeid);
					mIntent.putExtra("name", goodsBean.typename);
					context.startActivity(mIntent);
				}

			}
		});

		qrcode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CaptureActivity.class);
				((MainActivity)context).startActivityForResult(intent, REQUEST_CODE_SCAN);
			}
		});

		btn_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Center_Index.class);
				context.startActivity(intent);
			}
		});
		sy_news_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				try {
					Intent intent = new Intent(context, ArticleShow.class);
					// Article rows use the same indexes as artiList because GridViewAdapter
					// renders from that field. Any failure, such as artiList being null, is only
					// logged.
					intent.putExtra("id", artiList.get(position).itemid);
					intent.putExtra("catid", "");
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SerchFylist.class);
				context.startActivity(intent);
			}
		});

		lbtext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(context, ArticleShow.class);
					// Opens the headline currently shown. A null list or a stale index is
					// swallowed with no message.
					intent.putExtra("id", artiList.get(lbindex).itemid);
					context.startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		lbtext2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(context, ArticleShow.class);
					// text2 shows the same headline as text, the one at lbindex.
					intent.putExtra("id", artiList.get(lbindex).itemid);
					context.startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		linear_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (mallCateList==null) {
						alertToast("抱歉，暂无相关数据");
					}else {
						Intent intent = new Intent(context,
								MallList.class);
						// Leads to the same first category as the first slot, with the same null
						// and short-list handling.
						intent.putExtra("id", mallCateList.get(0).catid);
						intent.putExtra("name", mallCateList.get(0).catname);
						context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					alertToast("抱歉，暂无相关数据");
				}

			}
		});

		sel_news.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Scrolls past the sections above the article list: the headline, both ads, the
				// strip and the goods grid, plus a fixed 250 dp. smoothScrollBy is relative to the
				// current position, so the sum only lands right when the list starts at the top.
				int py = lbtext.getHeight() +  guanggao.getHeight()+ toolsView.getHeight()+guanggao2.getHeight()+ sy_goods_gv.getHeight()+ Dp2pxUtil.dip2px(context, 250);
				refresh_lv.smoothScrollBy(py, 1500);
			}
		});
		sel_goods.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Like sel_news, but it stops before the goods grid, so the grid height is left
				// out and the fixed offset is 210 dp.
				int py = lbtext.getHeight() + guanggao.getHeight() + toolsView.getHeight() + guanggao2.getHeight()+Dp2pxUtil.dip2px(context, 210);
				refresh_lv.smoothScrollBy(py, 1500);
			}
		});
	}

	@Override
	protected void onfinish(String content, String tag) {

		if (tag.equals("lbt")) {
			// Assigned before the emptiness check, so a null result leaves lbtList null and lets
			// the 2 s retry run. The old adapter keeps its own reference and goes on showing the
			// old pages.
			lbtList = JSON.parseArray(content, Def1LbtBean.class);

			if (lbtList != null && lbtList.size() > 0) {

				// Dots are rebuilt one per entry, so onPageSelected can index them by page
				// position.
				lldot.removeAllViews();
				loopViewPager.isStop = false;
				for (Def1LbtBean bean : lbtList) {

					ImageView imageView = new ImageView(context);
					imageView
							.setBackgroundResource(gRes.getDrawableId("btn"));
					LayoutParams lp = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lp.setMargins(10, 0, 0, 0);
					imageView.setLayoutParams(lp);
					lldot.addView(imageView);
					lldot.setGravity(Gravity.CENTER);
				}
				// The running timer is stopped before the new adapter is set, and isStop is
				// cleared first. How LoopViewPager uses these is defined in that class.
				loopViewPager.stopImageTimerTask();
				loopViewPager.setAdapter(new MyAdapter(context
						.getApplicationContext(), lbtList));
			}

		} else if (tag.equals("guangGao1")) {
			try {
				// This local list shadows the banner field. Only the first entry is used, and an
				// empty or null result throws here and is caught, leaving the ad unchanged.
				final List<Def1LbtBean> lbtList = JSON.parseArray(content, Def1LbtBean.class);
				Picasso.with(context).load(MCResource.valueOf(lbtList.get(0).thumb))
						.placeholder(gRes.getDrawableId("defaultbj"))
						.error(gRes.getDrawableId("defaultbj")).into(guanggao);
				guanggao.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!lbtList.get(0).image_url.equals("")) {
							Intent it = new Intent(context, WebViewActivty.class);
							it.putExtra("data", lbtList.get(0).image_url);
							it.putExtra("title", lbtList.get(0).title);
							context.startActivity(it);
						}

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (tag.equals("guangGao2")) {
			try {
				// Same as the first ad, applied to guanggao2 with its own local list.
				final List<Def1LbtBean> lbtList = JSON.parseArray(content, Def1LbtBean.class);
				Picasso.with(context).load(MCResource.valueOf(lbtList.get(0).thumb))
						.placeholder(gRes.getDrawableId("defaultbj"))
						.error(gRes.getDrawableId("defaultbj")).into(guanggao2);
				guanggao2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!lbtList.get(0).image_url.equals("")) {
							Intent it = new Intent(context, WebViewActivty.class);
							it.putExtra("data", lbtList.get(0).image_url);
							it.putExtra("title", lbtList.get(0).title);
							context.startActivity(it);
						}

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (tag.equals("zxcate1")) {
			List<CateListBean> list = JSON.parseArray(content, CateListBean.class);
			if (list != null && list.size() > 0) {
				cateList = list;
				// Removing while counting up skips one entry after each removal. With 7 entries:
				// i=4 removes the 5th (size 6), i=5 removes the 7th (size 5), and the loop ends at
				// i=6, leaving 5 entries. ToolsViewAdapte still shows at most four.
				for (int i = 0; i < cateList.size(); i++) {
					if (i > 3) {
						cateList.remove(i);
					}

				}
				toolsViewAdapter = new ToolsViewAdapte();
				toolsView.setAdapter(toolsViewAdapter);
			}
		} else if (tag.equals("mallcate1")) {
			List<CateListBean> list = JSON.parseArray(content, CateListBean.class);
			if (list != null && list.size() > 0) {
				mallCateList = list;
				// Only a non-empty list reaches setData; a failed or empty response leaves the
				// slots as they were.
				setData(mallCateList);
			}
		} else if (tag.equals("list1")) {
			List<ArticleListBean> list = JSON.parseArray(content, ArticleListBean.class);
			if (list != null && list.size() > 0) {
				artiList = list;
				// Only the first non-empty article response posts the rotation, so one chain runs
				// and later refreshes do not start further ones.
				if (islubo) {
					mHandler.postDelayed(mImageTimerTask, 3000);
					islubo = false;
				}
				// A new adapter is made for each response. It renders from the artiList field
				// rather than from its constructor list, and both are the same list here.
				gridViewAdapter = new GridViewAdapter<Object, ArticleListBean>(
						artiList, context);
				sy_news_lv.setAdapter(gridViewAdapter);
			} else {
				// An empty article list only shows a toast, and the previous list and adapter stay
				// in place.
				alertToast("抱歉，暂无相关数据");
			}
		} else if (tag.equals("goodsList")) {
			List<MallBean> list = null;
			try {
				// A parse failure or an empty list keeps the previous mallList, and the grid is
				// then left unchanged.
				list = JSON.parseArray(content, MallBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (list != null && list.size() > 0) {
				mallList = list;
				sy_goods_gv.setAdapter(new MallListAdapter(mallList));
			}
		}
		refresh_lv.onRefreshComplete();

	}

	/**
	 * Fills slots one to five in order from entries 0 to 4. With only 3 entries, slots one to
	 * three are set, get(3) throws, and the catch leaves slots four and five as they were.
	 */
	private void setData(List<CateListBean> mCateList) {
		try {
			title1.setText(mCateList.get(0).catname);
			intro1.setText(mCateList.get(0).introduce);
			Picasso.with(context).load(MCResource.valueOf(mCateList.get(0).thumb)).resize(200, 200).transform(new CircleTransform())
					.placeholder(gRes.getDrawableId("defaultbj"))
					.error(gRes.getDrawableId("defaultbj")).into(image1);
			title2.setText(mCateList.get(1).catname);
			intro2.setText(mCateList.get(1).introduce);
			Picasso.with(context).load(MCResource.valueOf(mCateList.get(1).thumb)).resize(200, 200).transform(new CircleTransform())
					.placeholder(gRes.getDrawableId("defaultbj"))
					.error(gRes.getDrawableId("defaultbj")).into(image2);
			title3.setText(mCateList.get(2).catname);
			intro3.setText(mCateList.get(2).introduce);
			Picasso.with(context).load(MCResource.valueOf(mCateList.get(2).thumb)).resize(200, 200).transform(new CircleTransform())
					.placeholder(gRes.getDrawableId("defaultbj"))
					.error(gRes.getDrawableId("defaultbj")).into(image3);
			title4.setText(mCateList.get(3).catname);
			intro4.setText(mCateList.get(3).introduce);
			Picasso.with(context).load(MCResource.valueOf(mCateList.get(3).thumb)).resize(200, 200).transform(new CircleTransform())
					.placeholder(gRes.getDrawableId("defaultbj"))
					.error(gRes.getDrawableId("defaultbj")).into(image4);
			title5.setText(mCateList.get(4).catname);
			intro5.setText(mCateList.get(4).introduce);
			Picasso.with(context).load(MCResource.valueOf(mCateList.get(4).thumb)).resize(200, 200).transform(new CircleTransform())
					.placeholder(gRes.getDrawableId("defaultbj"))
					.error(gRes.getDrawableId("defaultbj")).into(image5);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		try {
			lldot.getChildAt(oldPosition).setBackgroundResource(gRes.getDrawableId("btn"));
			lldot.getChildAt(position).setBackgroundResource(gRes.getDrawableId("btn_cur"));

			currentItem = position;

			oldPosition = position;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onRefresh() {
		inData(mPosition);

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Field holder used by MallListAdapter; a new one is made for each row rather than being
	 * reused.
	 */
	public class viewHolder {
		public TextView hits;
		public TextView storeName, yishou, tejia, ind, address, dianzan, fans,
				update;
		public ImageView logo, thumb;

		public HorizontalListView horizon_list;
		public MyGridView item_gv;
		public LinearLayout ll;
		TextView title, pinglun, time, author;
		ImageView image;
		public TextView price, zxzx;
		public ImageView goods_img, store_img;
	}

	/**
	 * Article list adapter. It reads rows from the outer artiList field by position and inflates a
	 * new view for every call, without reusing convertView.
	 */
	class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {
		private ImageView image, image1;
		private TextView yuedu, pinglun, time, author;
		private TextView title, body, zhiding;
		private LinearLayout ll;

		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = View.inflate(context,
					gRes.getLayoutId("zx_gridview_item113"), null);
			image = (ImageView) view.findViewById(gRes.getViewId("img"));
			title = (TextView) view.findViewById(gRes.getViewId("title"));
			body = (TextView) view.findViewById(gRes.getViewId("body"));
			time = (TextView) view.findViewById(gRes.getViewId("time"));
			yuedu = (TextView) view.findViewById(gRes.getViewId("copyfrom"));

			// An empty or null thumb skips the load, so the row keeps whatever image its layout
			// sets.
			if (artiList.get(position).thumb != null
					&& !artiList.get(position).thumb.equals("")) {
				Picasso.with(context).load(MCResource.valueOf(artiList.get(position).thumb))
						.placeholder(gRes.getDrawableId("defaultbj"))
						.error(gRes.getDrawableId("defaultbj")).into(image);
			}

			title.setText(artiList.get(position).title);
			body.setText(artiList.get(position).introduce);
			yuedu.setText(artiList.get(position).comment+"评论");

			String addtime = artiList.get(position).addtime;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

			// addtime is treated as Unix seconds and multiplied into milliseconds. For example,
			// "1500000000" becomes 1500000000000 ms and is formatted in the device time zone.
			// Non-numeric text throws NumberFormatException, which nothing here catches.
			Date date = new Date(Long.parseLong(addtime) * 1000);
			String formatTime = format.format(date);
			time.setText(formatTime);

			return view;
		}
	}

	/**
	 * Shows categories starting at index 3. The count is min(size - 3, 3): 5 entries give 2 rows
	 * (indexes 3 and 4), and 8 give 3 rows (indexes 3 to 5).
	 */
	class IndexGridViewAdapter extends BaseAdapter {

		List<CateListBean> mCateList;
		private View inflate;

		public IndexGridViewAdapter(List<CateListBean> mCateList) {
			this.mCateList = mCateList;
		}

		@Override
		public int getCount() {
			return mCateList.size() - 3 < 3 ? mCateList.size() - 3 : 3;

		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			inflate = View.inflate(context,
					gRes.getLayoutId("item_index_goods_cate15"), null);
			ImageView thumb = (ImageView) inflate.findViewById(gRes
					.getViewId("thumb2"));
			TextView mtitile = (TextView) inflate.findViewById(gRes
					.getViewId("mtitile"));
			TextView mintro = (TextView) inflate.findViewById(gRes
					.getViewId("mintro"));
			mtitile.setText(mCateList.get(position + 3).catname);
			mintro.setText(mCateList.get(position + 3).introduce);

			Picasso.with(context).load(MCResource.valueOf(mCateList.get(position + 3).thumb)).resize(200, 200).transform(new CircleTransform())
					.placeholder(gRes.getDrawableId("defaultbj"))
					.error(gRes.getDrawableId("defaultbj")).into(thumb);
			return inflate;
		}
	}

	/**
	 * Goods grid adapter over the list passed in. Each cell shows the thumb, the price prefixed
	 * with the yuan sign, and the title.
	 */
	class MallListAdapter extends BaseAdapter {

		private List<MallBean> mList;

		public MallListAdapter(List<MallBean> mallList) {
			mList = mallList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			viewHolder holder = new viewHolder();
			View v = View.inflate(context,
					gRes.getLayoutId("item_index_goods_list113"), null);
			holder.thumb = (ImageView) v.findViewById(gRes
					.getViewId("thumb"));
			holder.price = (TextView) v.findViewById(gRes
					.getViewId("price"));
			holder.title = (TextView) v.findViewById(gRes
					.getViewId("title"));
			MallBean mallBean = mList.get(position);

			if (mallBean != null) {
				Picasso.with(context).load(MCResource.valueOf(mallBean.thumb))
						.placeholder(gRes.getDrawableId("defaultbj"))
						.error(gRes.getDrawableId("defaultbj"))
						.into(holder.thumb);
				holder.price.setText("¥" + mallBean.price);
				// The string concatenation turns a null title into the text "null" instead of
				// throwing.
				holder.title.setText("" + mallBean.title);
			}
			return v;
		}
	}

	/**
	 * Category strip adapter over cateList. The count is capped at 4, so 7 entries give 4 items
	 * and 3 entries give 3.
	 */
	class ToolsViewAdapte extends BaseAdapter {
		private TextPaint tp;

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = View.inflate(context,
					gRes.getLayoutId("index_tools_item112"), null);
			LinearLayout layout = (LinearLayout) view.findViewById(gRes
					.getViewId("rl"));
			TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));
			ImageView img = (ImageView) view.findViewById(gRes
					.getViewId("img"));
			String thumb = cateList.get(position).thumb;
			// A null or empty thumb shows the default strip icon directly; otherwise that same
			// icon is the placeholder and error image.
			if (thumb != null) {
				if (thumb.equals("")) {
					img.setImageResource(gRes.getDrawableId("mallquantu1"));
				} else {
					Picasso.with(context).load(MCResource.valueOf(thumb))
							.placeholder(gRes.getDrawableId("mallquantu1"))
							.error(gRes.getDrawableId("mallquantu1"))
							.into(img);
				}
			} else {
				img.setImageResource(gRes.getDrawableId("mallquantu1"));

			}
			name.setText(cateList.get(position).typename);

			return view;
		}

		@Override
		public int getCount() {
			return cateList.size() <= 4 ? cateList.size() : 4;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	// 定时器执行的线程；
	private int mPosition;
	/**
	 * Created on the thread that constructs the page, so the headline timer runs on that thread's
	 * looper.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Advances lbindex in a cycle and reposts itself every 3000 ms. With 6 articles it goes 1, 2
	 * up to 5, then back to 0. If a refresh shrinks artiList below lbindex, the check fails and
	 * the index resets to 0. The first tick shows index 1.
	 */
	private Runnable mImageTimerTask = new Runnable() {
		@Override
		public void run() {
			if (lbtext != null) {
				if (lbindex < artiList.size() - 1) {
					lbindex++;
				} else {
					lbindex = 0;
				}
				aphltext(lbtext, lbindex);
				mHandler.postDelayed(mImageTimerTask, 3000);
			}

		}
	};

	/**
	 * Fades the view out, swaps the headline only once the fade-out ends, then fades it back in.
	 * That way the text never changes while it is visible.
	 */
	protected void aphltext(final View newscontent, final int i) {
		animation = AnimationUtils.
				loadAnimation(context,R.anim.anim1to0);
		// Keeps the faded-out state after the animation ends, so the view stays hidden until the
		// fade-in starts.
		animation.setFillAfter(true);
		newscontent.startAnimation(animation);
		// 淡入淡出动画效果
		animation.setAnimationListener(new AnimationListener() {
			private Animation animation2;

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				newscontent.setVisibility(View.VISIBLE);
				// Both text views get the same title, the one at index i captured when the
				// animation started.
				text.setText(artiList.get(i).title);
				text2.setText(artiList.get(i).title);
				animation2 = AnimationUtils.
						loadAnimation(context,R.anim.anim0to1);
				newscontent.startAnimation(animation2);
			}
		});
	}
}
