/*
 * Picks a city from two linked spinners: the province spinner lists provinceNames, and the city
 * list for a province is rebuilt from the matching row of cityNames. cityPinyin has the same shape
 * as cityNames, so one pair of indices names a city in both. The selected indices live in static
 * fields that the separate listener classes can read and write, and the save listener and
 * DzldSaveCityHandler get this activity to act on the selection. Back always goes to
 * ShowDzldpicAcivity instead of the previous screen.
 */
package com.alritor.weather;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DzldCityActivity extends Activity {
	private Button submitButton;
	private Spinner provinceSpinner;
	/**
	 * Package-visible, like the selection fields below, so the listener and handler classes in
	 * this package can use them.
	 */
	Spinner citySpinner;
	String selectedCityName;
	String selectedCityCode;
	SharedPreferences config;

	// 中文省份名称数组
	private static String[] provinceNames = { "北京", "天津", "河北", "山西", "内蒙古",
			"辽宁", "吉林", "黑龙江", "上海", "江苏", "浙江", "安徽", "福建", "江西", "河南", "山东",
			"湖北", "湖南", "广东", "广西", "海南", "四川", "贵州", "云南", "重庆", "西藏", "陕西",
			"甘肃", "宁夏", "青海", "新疆" };

	// 按省份分类的中文城市名称数组
	static String[][] cityNames = { { "北京市" }, { "天津市" },
			{ "石家庄", "张家口","秦皇岛","承德" },
			{ "太原", "临汾", "大同", "长治" },
			{ "呼和浩特", "赤峰", "海拉尔", "鄂尔多斯", "通辽", "临河" },
			{ "沈阳", "营口", "大连", "朝阳" },
			{ "长春", "白城", "白山", "辽源" },
			{ "哈尔滨", "齐齐哈尔", "牡丹江", "佳木斯", "加格达奇" },
			{ "南汇", "青浦" },
			{ "南京", "南通", "盐城", "徐州", "连云港", "常州" },
			{ "宁波", "温州", "舟山", "金华","杭州","衢州" },
			{ "合肥", "马鞍山", "阜阳", "蚌埠","安庆", "黄山" },
			{ "福州", "厦门", "龙岩", "建阳" },
			{ "南昌", "吉安", "赣州", "九江", "上饶" },
			{ "三门峡", "濮阳", "郑州", "驻马店", "南阳", "商丘" },
			{ "济南", "烟台", "临沂", "滨州", "青岛", "泰山" },
			{ "武汉", "宜昌", "恩施", "十堰", "荆州", "随州" },
			{ "长沙", "常德", "怀化", "永州", "岳阳", "邵阳" },
			{ "广州", "韶关", "梅州", "阳江", "汕头", "深圳", "湛江", "河源", "汕尾" },
			{ "桂林", "柳州", "南宁", "百色", "河池", "北海", "梧州" },
			{ "海口", "三亚","西沙" },
			{ "成都", "宜宾", "绵阳", "南充", "西昌", "广元", "达州" },
			{ "贵阳", "遵义", "都匀", "兴义", "毕节" },
			{ "昆明", "德宏", "昭通", "文山", "思茅", "丽江" },
			{ "重庆市", "万州", "黔江" },
			{ "拉萨", "灵芝", "日喀则" },
			{ "西安", "榆林", "安康", "延安", "汉中", "宝鸡" },
			{ "西峰", "兰州", "张掖", "天水", "嘉峪关" }, { "银川", "固原" },
			{ "青海", "海北" },
			{ "乌鲁木齐", "克拉玛依", "库尔勒", "阿克苏", "伊宁", "石河子", "喀什" } };

	// 按省份分类的拼音城市名称数组
	static String[][] cityPinyin = { { "beijing" }, { "tianjin" },
			{ "shijiazhuang", "zhangjiakou","qinhuangdao","chengde" },
			{ "taiyuan", "linfen", "datong", "stations-changzhi" },
			{ "huhehaote", "chifeng","hailaer", "eerduosi", "tongliao", "stations-liank" },
			{ "shenyang", "yingkou", "dalian", "stations-chaoyang" },
			{ "changchun", "baicheng", "stations-beishan", "stations-liaoyuan" },
			{ "haerbin", "qiqihaer", "mudanjiang", "jiamusi", "jiagedaqi" },
			{ "shanghai", "qingpu" },
			{ "nanjing", "nantong", "station-yancheng", "xuzhou", "lianyungang",
					"stations-changzhou" },
			{ "ningbo", "wenzhou", "zhoushan", "jinhua" , "hangzhou", "stations-quzhou"},
			{ "hefei","maanshan", "fuyang", "stations-fengb", "stations-anqing",
					"stations-huangshan" },
			{ "fuzhou", "xiamen", "longyan" , "jianyang"},
			{ "nanchang", "jian", "ganzhou", "jiujiang", "stations-shangrao" },
			{ "sanmenxia", "puyang", "zhengzhou", "zhumadian", "nanyang","shangqiu" },
			{ "jinan", "yantai", "linyi", "binzhou", "qingdao", "taishan" },
			{ "wuhan", "yichang", "enshi", "shiyan", "stations-jingzhou",
					"stations-szhou" },
			{ "stations-hunan", "changde", "huaihua", "yongzhou",
					"stations-yueyang", "stations-shaoyang" },
			{ "guangzhou", "shaoguan", "meizhou", "yangjiang", "shantou",
					"shenzhen", "stations-zhjiang", "stations-hyuan",
					"stations-shanwei" },
			{ "guilin", "liuzhou", "nanning", "baise", "stations-chih",
					"stations-beihai", "stations-wuzhou" },
			{ "stations-haikou", "stations-sanya", "stations-xisha" },
			{ "stations-sichuan", "yibin", "mianyang", "nanchong", "xichang",
					"guangyuan", "stations-dazhou" },
			{ "guiyang", "zunyi", "duyun", "xingyi", "bijie" },
			{ "kunming", "dehong", "shaotong", "wenshan", "simao", "lijiang" },
			{ "stations-chongqing", "stations-wanzhou", "stations-qinjiang" },
			{ "lasa", "linzhi", "stations-rigeze" },
			{ "xian", "yulin","ankang", "yanan", "hanzhong","stations-baoji" },
			{ "xifeng", "lanzhou", "zhangye", "tianshui", "stations-jiayuguan" },
			{ "yinchuan", "guyuan" }, { "stations-qinghai","stations-haibei" },
			{ "stations-xinjiang", "kelamayi", "kuerle", "akesu", "yining",
					"shihezi", "kashi" } };

	// 省份单项列表
	private List provinceList = new ArrayList();
	// 城市单项列表
	private List cityList = new ArrayList();

	/**
	 * Static, so the values are shared by every instance and outlive the activity; together they
	 * index the same row and column in cityNames and cityPinyin, e.g. provinceIndex 2 with
	 * cityIndex 0 gives 石家庄 and shijiazhuang.
	 */
	static int provinceIndex = 0;// 省份中文列表索引号
	static int cityIndex = 0;// 城市列表索引号

	// 按所选省份，生成城市列表及其索引
	private List loadCities(int provinceIndex) {

		// Clears and refills one list instead of making a new one, so any adapter built on
		// cityList holds this same list; for provinceIndex 2 it becomes the four entries of that
		// row, starting with 石家庄.
		cityList.clear();
		// provinceIndex must be 0 to 30, the row count of cityNames; any other value throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < cityNames[provinceIndex].length; i++) {
			cityList.add(cityNames[provinceIndex][i]);
		}
		return cityList;
	}

	// 加载省份列表
	private List loadProvinces() {
		// Appends to provinceList without clearing it, so each call adds another 31 names;
		// onCreate is its only caller here.
		for (int i = 0; i < provinceNames.length; i++) {
			provinceList.add(provinceNames[i]);
		}
		return provinceList;
	}

	// 创建省份对应的城市列表
	public final ArrayAdapter createCityAdapter() {
		// Reads the static provinceIndex rather than taking a parameter, so that index must be set
		// before the call; the returned adapter wraps the shared cityList.
		ArrayAdapter cityAdapter = new ArrayAdapter(this,
				R.layout.simple_spinner_item, loadCities(provinceIndex));
		return cityAdapter;
	}

	// 重写返回功能，直接跳转至ShowDzldpicAcivity
	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour: it opens ShowDzldpicAcivity and finishes this
		// activity so it does not stay on the back stack.
		Intent intent = new Intent(DzldCityActivity.this, ShowDzldpicAcivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Built during field initialization with this activity, before onCreate runs.
	 */
	Handler handler = new DzldSaveCityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dzld_city);
		// A private preference file named CONFIG; config is package-visible for the classes that
		// are given this activity.
		config = this.getSharedPreferences("CONFIG",
				MODE_PRIVATE);

		submitButton = (Button) findViewById(R.id.dzld_buttonSubmit);

		// 遍历省份列表，生成控件对应参数
		provinceSpinner = (Spinner) findViewById(R.id.dzld_provinces);
		ArrayAdapter provinceAdapter = new ArrayAdapter(this,
				R.layout.simple_spinner_item, loadProvinces());
		provinceSpinner.setAdapter(provinceAdapter);
		provinceSpinner.setOnItemSelectedListener(new DzldProvinceSelectListener(this));

		// 遍历城市列表，生成控件对应参数
		citySpinner = (Spinner) findViewById(R.id.dzld_city);
		// No adapter is set on citySpinner here; createCityAdapter is the method in this class
		// that builds one for the current provinceIndex.
		citySpinner.setOnItemSelectedListener(new DzldCitySelectListener(this));

		// 点击提交按钮
		submitButton.setOnClickListener(new DzldSaveClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
}
