package com.fenlevel.yuwenlisten;

public final class R {
    public static final class array {
        public static final int UMageList=0x7f070000;
        public static final int UMgenderList=0x7f070001;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010002;
        public static final int backgroundTransparent=0x7f010004;
        public static final int listSQL=0x7f010000;
        public static final int selectedCode=0x7f010001;
        public static final int textColor=0x7f010003;
    }
    public static final class color {
        public static final int aquamarine=0x7f05001a;
        public static final int bisque=0x7f050003;
        public static final int black=0x7f050023;
        public static final int blue=0x7f050021;
        public static final int blueviolet=0x7f050016;
        public static final int brown=0x7f050012;
        public static final int comment_title_bg=0x7f050024;
        public static final int crimson=0x7f05000c;
        public static final int cyan=0x7f05001e;
        public static final int darkblue=0x7f050022;
        public static final int darkgreen=0x7f050020;
        public static final int darkgrey=0x7f050011;
        public static final int darkorchid=0x7f050014;
        public static final int darkred=0x7f050015;
        public static final int deeppink=0x7f050008;
        public static final int forestgreen=0x7f05001c;
        public static final int fuchsia=0x7f050009;
        public static final int gold=0x7f050004;
        public static final int goldenrod=0x7f05000d;
        public static final int green=0x7f05001f;
        public static final int grey=0x7f050018;
        public static final int mediumorchid=0x7f05000f;
        public static final int mediumseagreen=0x7f05001b;
        public static final int orange=0x7f050006;
        public static final int orangered=0x7f050007;
        public static final int paleturquoise=0x7f050010;
        public static final int pink=0x7f050005;
        public static final int purple=0x7f050019;
        public static final int red=0x7f05000a;
        public static final int royalblue=0x7f05001d;
        public static final int sienna=0x7f050013;
        public static final int silver=0x7f05000e;
        public static final int skyblue=0x7f050017;
        public static final int transparent=0x7f050000;
        public static final int violet=0x7f05000b;
        public static final int white=0x7f050001;
        public static final int yellow=0x7f050002;
    }
    public static final class drawable {
        public static final int arrow_down=0x7f020000;
        public static final int arrow_go=0x7f020001;
        public static final int arrow_up=0x7f020002;
        public static final int bg1=0x7f020003;
        public static final int bg2=0x7f020004;
        public static final int bg3=0x7f020005;
        public static final int bg4=0x7f020006;
        public static final int bg5=0x7f020007;
        public static final int bg6=0x7f020008;
        public static final int bg7=0x7f020009;
        public static final int btndownload=0x7f02000a;
        public static final int button10=0x7f02000b;
        public static final int button12=0x7f02000c;
        public static final int button13=0x7f02000d;
        public static final int button14=0x7f02000e;
        public static final int button15=0x7f02000f;
        public static final int button_bg=0x7f020010;
        public static final int button_btm=0x7f020011;
        public static final int button_disabled=0x7f020012;
        public static final int button_normal=0x7f020013;
        public static final int button_press=0x7f020014;
        public static final int button_pressed=0x7f020015;
        public static final int buttonerror=0x7f020016;
        public static final int buttonerror2=0x7f020017;
        public static final int buttonright=0x7f020018;
        public static final int buttonright2=0x7f020019;
        public static final int buttonthis=0x7f02001a;
        public static final int coffee=0x7f02001b;
        public static final int dict=0x7f02001c;
        public static final int dlgerr=0x7f02001d;
        public static final int dlginfor=0x7f02001e;
        public static final int dlgquest=0x7f02001f;
        public static final int dlgwarm=0x7f020020;
        public static final int dot=0x7f020021;
        public static final int dothint=0x7f020022;
        public static final int dropdown_bg=0x7f020023;
        public static final int dyzword=0x7f020024;
        public static final int games=0x7f020025;
        public static final int icon=0x7f020026;
        public static final int iconabout=0x7f020027;
        public static final int iconandreader=0x7f020028;
        public static final int icondownload=0x7f020029;
        public static final int iconecoupon=0x7f02002a;
        public static final int iconexit=0x7f02002b;
        public static final int iconfeedback=0x7f02002c;
        public static final int icongame=0x7f02002d;
        public static final int icongetorder=0x7f02002e;
        public static final int iconhelp=0x7f02002f;
        public static final int iconhiapk=0x7f020030;
        public static final int iconhighrail=0x7f020031;
        public static final int iconjoke=0x7f020032;
        public static final int iconneworder=0x7f020033;
        public static final int iconnext=0x7f020034;
        public static final int iconpicshow=0x7f020035;
        public static final int iconpre=0x7f020036;
        public static final int iconrecommend=0x7f020037;
        public static final int iconsetup=0x7f020038;
        public static final int iconshare=0x7f020039;
        public static final int iconvideohow=0x7f02003a;
        public static final int main_button=0x7f02003b;
        public static final int main_button1=0x7f02003c;
        public static final int more=0x7f02003d;
        public static final int player_pause=0x7f02003e;
        public static final int player_play=0x7f02003f;
        public static final int points=0x7f020040;
        public static final int setup_bg=0x7f020041;
        public static final int synword=0x7f020042;
        public static final int umeng_fb_bar_bg=0x7f020043;
        public static final int umeng_fb_blank_selector=0x7f020044;
        public static final int umeng_fb_bottom_banner=0x7f020045;
        public static final int umeng_fb_dev_bubble=0x7f020046;
        public static final int umeng_fb_gradient_green=0x7f020047;
        public static final int umeng_fb_gradient_orange=0x7f020048;
        public static final int umeng_fb_gray_frame=0x7f020049;
        public static final int umeng_fb_list_item=0x7f02004a;
        public static final int umeng_fb_list_item_pressed=0x7f02004b;
        public static final int umeng_fb_list_item_selector=0x7f02004c;
        public static final int umeng_fb_point_new=0x7f02004d;
        public static final int umeng_fb_point_normal=0x7f02004e;
        public static final int umeng_fb_see_list_normal=0x7f02004f;
        public static final int umeng_fb_see_list_pressed=0x7f020050;
        public static final int umeng_fb_see_list_selector=0x7f020051;
        public static final int umeng_fb_statusbar_icon=0x7f020052;
        public static final int umeng_fb_submit_selector=0x7f020053;
        public static final int umeng_fb_top_banner=0x7f020054;
        public static final int umeng_fb_user_bubble=0x7f020055;
        public static final int umeng_fb_write_normal=0x7f020056;
        public static final int umeng_fb_write_pressed=0x7f020057;
        public static final int umeng_fb_write_selector=0x7f020058;
        public static final int uyun_baidu=0x7f020059;
        public static final int uyun_banner_bg=0x7f02005a;
        public static final int uyun_cancel=0x7f02005b;
        public static final int uyun_detail_bg=0x7f02005c;
        public static final int uyun_icon_default=0x7f02005d;
        public static final int uyun_jump=0x7f02005e;
        public static final int uyun_jump_apk=0x7f02005f;
        public static final int uyun_jump_list=0x7f020060;
        public static final int uyun_jump_url=0x7f020061;
        public static final int uyun_loading=0x7f020062;
        public static final int uyun_loading_seek=0x7f020063;
        public static final int uyun_next=0x7f020064;
        public static final int uyun_next_no=0x7f020065;
        public static final int uyun_pre=0x7f020066;
        public static final int uyun_pre_no=0x7f020067;
        public static final int uyun_progressbar=0x7f020068;
        public static final int uyun_seek=0x7f020069;
        public static final int uyun_seek_bg=0x7f02006a;
    }
    public static final class id {
        public static final int AdLinearLayout=0x7f090019;
        public static final int ButtonBack=0x7f090087;
        public static final int ButtonErr=0x7f09001f;
        public static final int ButtonExit=0x7f090020;
        public static final int ButtonGetPoint=0x7f090007;
        public static final int ButtonOk=0x7f09001e;
        public static final int ButtonRemoveAd=0x7f090008;
        public static final int ButtonShortcut=0x7f090086;
        public static final int Layout1=0x7f09004e;
        public static final int LayoutBottom=0x7f090006;
        public static final int LayoutMain=0x7f09000f;
        public static final int LinearLayout01=0x7f09008e;
        public static final int OfferProgressBar=0x7f090091;
        public static final int ProgressBar01=0x7f090026;
        public static final int RelativeLayout01=0x7f09008f;
        public static final int ScrollView=0x7f0900bb;
        public static final int ScrollView01=0x7f090065;
        public static final int about=0x7f09007a;
        public static final int add=0x7f09008c;
        public static final int andreader=0x7f09007c;
        public static final int appdownload=0x7f090080;
        public static final int asynshow=0x7f090089;
        public static final int bgpic=0x7f090085;
        public static final int booksel=0x7f090066;
        public static final int cancel=0x7f090055;
        public static final int check=0x7f090064;
        public static final int checkquery=0x7f0900ec;
        public static final int contentTextView=0x7f09000e;
        public static final int content_text=0x7f090097;
        public static final int countsel=0x7f09006d;
        public static final int countview=0x7f090098;
        public static final int countview2=0x7f090099;
        public static final int delete=0x7f09008d;
        public static final int deletead=0x7f090082;
        public static final int deletebook=0x7f09008a;
        public static final int dict=0x7f090013;
        public static final int dictinput=0x7f090021;
        public static final int dot1=0x7f090049;
        public static final int dot2=0x7f09004a;
        public static final int dot3=0x7f09004b;
        public static final int dot4=0x7f09004c;
        public static final int dot5=0x7f09004d;
        public static final int download=0x7f090057;
        public static final int download_progress=0x7f0900e0;
        public static final int downloadhint=0x7f090025;
        public static final int dyzcount=0x7f09002c;
        public static final int dyzdict=0x7f09002e;
        public static final int dyzfirst=0x7f09002f;
        public static final int dyzgame=0x7f090029;
        public static final int dyznext=0x7f090031;
        public static final int dyzpre=0x7f090030;
        public static final int dyzscope=0x7f09002b;
        public static final int dyzsearch=0x7f090027;
        public static final int dyztest=0x7f090028;
        public static final int dyzword=0x7f090011;
        public static final int dyzwords=0x7f09002d;
        public static final int ecoupon=0x7f09007d;
        public static final int exit=0x7f0900ee;
        public static final int feedback_age_spinner=0x7f0900c1;
        public static final int feedback_content=0x7f0900c0;
        public static final int feedback_gender_spinner=0x7f0900c2;
        public static final int feedback_submit=0x7f0900c3;
        public static final int feedback_title=0x7f0900bf;
        public static final int feedback_umeng_title=0x7f0900be;
        public static final int finish=0x7f090052;
        public static final int game1=0x7f090053;
        public static final int game2=0x7f090054;
        public static final int games=0x7f090017;
        public static final int help=0x7f090079;
        public static final int hiapk=0x7f09007f;
        public static final int highrail=0x7f09007b;
        public static final int hint1=0x7f090058;
        public static final int hint2=0x7f090059;
        public static final int iferrword=0x7f090072;
        public static final int ifweb=0x7f090050;
        public static final int joke=0x7f09007e;
        public static final int layout1=0x7f090000;
        public static final int layout10=0x7f0900d7;
        public static final int layout2=0x7f090003;
        public static final int layout3=0x7f090039;
        public static final int layout4=0x7f09003c;
        public static final int layout5=0x7f09003f;
        public static final int layout6=0x7f0900cb;
        public static final int layout7=0x7f0900ce;
        public static final int layout8=0x7f0900d1;
        public static final int layout9=0x7f0900d4;
        public static final int layoutadpoint=0x7f090081;
        public static final int layoutappupdate=0x7f090015;
        public static final int layoutbutton2=0x7f090060;
        public static final int layouthint=0x7f090044;
        public static final int lessonscopesel1=0x7f09006a;
        public static final int lessonscopesel2=0x7f09006b;
        public static final int lessonsel=0x7f090068;
        public static final int listen=0x7f090010;
        public static final int listensetup=0x7f090056;
        public static final int listview=0x7f09001a;
        public static final int more=0x7f090018;
        public static final int myapp=0x7f090077;
        public static final int mypoint=0x7f090005;
        public static final int newwordsel=0x7f090071;
        public static final int next=0x7f090043;
        public static final int nextlessen=0x7f0900eb;
        public static final int nextword=0x7f090063;
        public static final int notify_image=0x7f090095;
        public static final int notify_layout=0x7f090093;
        public static final int notify_text=0x7f090096;
        public static final int offersWebView=0x7f090090;
        public static final int ok=0x7f090075;
        public static final int ordersel=0x7f09006f;
        public static final int percount=0x7f09001d;
        public static final int play=0x7f09005b;
        public static final int points=0x7f090014;
        public static final int pointvalue=0x7f090048;
        public static final int prelessen=0x7f0900ea;
        public static final int proTV=0x7f090092;
        public static final int readhint=0x7f09005a;
        public static final int readmodesel=0x7f090070;
        public static final int relative=0x7f090094;
        public static final int repeat=0x7f090061;
        public static final int reset=0x7f090062;
        public static final int result1=0x7f090036;
        public static final int result2=0x7f090038;
        public static final int result3=0x7f09003b;
        public static final int result4=0x7f09003e;
        public static final int result5=0x7f090041;
        public static final int right=0x7f09000b;
        public static final int rightcount=0x7f09001b;
        public static final int rootId=0x7f0900bc;
        public static final int scopesel=0x7f090067;
        public static final int screenon=0x7f090083;
        public static final int screensel=0x7f090084;
        public static final int search=0x7f090023;
        public static final int searchedit=0x7f090022;
        public static final int seq=0x7f090009;
        public static final int setup=0x7f090076;
        public static final int setuphint=0x7f090047;
        public static final int setuphintshow=0x7f090046;
        public static final int share=0x7f090032;
        public static final int showword=0x7f09005c;
        public static final int speaksel=0x7f09006e;
        public static final int speedsel=0x7f09006c;
        public static final int start=0x7f090042;
        public static final int suggest=0x7f090078;
        public static final int synshow=0x7f090088;
        public static final int synword=0x7f090012;
        public static final int termsel=0x7f09002a;
        public static final int testresult=0x7f090034;
        public static final int testtype=0x7f090033;
        public static final int text1=0x7f090002;
        public static final int text10=0x7f0900d9;
        public static final int text2=0x7f0900c4;
        public static final int text3=0x7f0900c6;
        public static final int text4=0x7f0900c8;
        public static final int text5=0x7f0900ca;
        public static final int text6=0x7f0900cd;
        public static final int text7=0x7f0900d0;
        public static final int text8=0x7f0900d3;
        public static final int text9=0x7f0900d6;
        public static final int title1=0x7f090001;
        public static final int title10=0x7f0900d8;
        public static final int title2=0x7f090004;
        public static final int title3=0x7f0900c5;
        public static final int title4=0x7f0900c7;
        public static final int title5=0x7f0900c9;
        public static final int title6=0x7f0900cc;
        public static final int title7=0x7f0900cf;
        public static final int title8=0x7f0900d2;
        public static final int title9=0x7f0900d5;
        public static final int tobgcolor=0x7f090051;
        public static final int tv_appupdate=0x7f090016;
        public static final int umengBannerTop=0x7f0900bd;
        public static final int umeng_common_app=0x7f09009a;
        public static final int umeng_common_appIcon=0x7f09009b;
        public static final int umeng_common_description=0x7f09009f;
        public static final int umeng_common_notification=0x7f09009d;
        public static final int umeng_common_progress_bar=0x7f0900a0;
        public static final int umeng_common_progress_text=0x7f09009c;
        public static final int umeng_common_title=0x7f09009e;
        public static final int umeng_fb_age_spinner=0x7f0900b8;
        public static final int umeng_fb_atomLinearLayout=0x7f0900a1;
        public static final int umeng_fb_atom_left_margin=0x7f0900a2;
        public static final int umeng_fb_atom_right_margin=0x7f0900a6;
        public static final int umeng_fb_atomtxt=0x7f0900a4;
        public static final int umeng_fb_bottom_sub=0x7f0900a8;
        public static final int umeng_fb_btnSendFb=0x7f0900aa;
        public static final int umeng_fb_bubble=0x7f0900a3;
        public static final int umeng_fb_content=0x7f0900b7;
        public static final int umeng_fb_conversation_title=0x7f0900a7;
        public static final int umeng_fb_dev_reply=0x7f0900ae;
        public static final int umeng_fb_editTxtFb=0x7f0900a9;
        public static final int umeng_fb_exitBtn=0x7f0900b2;
        public static final int umeng_fb_feedbackpreview=0x7f0900ad;
        public static final int umeng_fb_gender_spinner=0x7f0900b9;
        public static final int umeng_fb_goback_btn=0x7f0900b5;
        public static final int umeng_fb_imgBtn_submitFb=0x7f0900ab;
        public static final int umeng_fb_new_dev_reply_box=0x7f0900b1;
        public static final int umeng_fb_new_reply_alert_title=0x7f0900b0;
        public static final int umeng_fb_new_reply_notifier=0x7f0900ac;
        public static final int umeng_fb_rootId=0x7f0900b4;
        public static final int umeng_fb_see_detail_btn=0x7f0900b3;
        public static final int umeng_fb_see_list_btn=0x7f0900b6;
        public static final int umeng_fb_stateOrTime=0x7f0900a5;
        public static final int umeng_fb_state_or_date=0x7f0900af;
        public static final int umeng_fb_submit=0x7f0900ba;
        public static final int unitsel=0x7f090069;
        public static final int update=0x7f090074;
        public static final int updatehint=0x7f090073;
        public static final int uyun_appIcon=0x7f0900da;
        public static final int uyun_cancel=0x7f0900e9;
        public static final int uyun_description=0x7f0900de;
        public static final int uyun_loading=0x7f0900e4;
        public static final int uyun_loading_progress=0x7f0900e5;
        public static final int uyun_loading_view=0x7f0900e3;
        public static final int uyun_next=0x7f0900e7;
        public static final int uyun_notification=0x7f0900dc;
        public static final int uyun_pre=0x7f0900e6;
        public static final int uyun_progress_bar=0x7f0900df;
        public static final int uyun_progress_text=0x7f0900db;
        public static final int uyun_reflesh=0x7f0900e8;
        public static final int uyun_title=0x7f0900dd;
        public static final int uyun_web_main=0x7f0900e1;
        public static final int voice1=0x7f090035;
        public static final int voice2=0x7f090037;
        public static final int voice3=0x7f09003a;
        public static final int voice4=0x7f09003d;
        public static final int voice5=0x7f090040;
        public static final int webView=0x7f0900e2;
        public static final int webrecordinfo=0x7f09004f;
        public static final int webview=0x7f090024;
        public static final int word=0x7f09000a;
        public static final int wordinfo=0x7f09000d;
        public static final int wordmanage=0x7f0900ed;
        public static final int wordsel=0x7f09008b;
        public static final int write=0x7f09005d;
        public static final int writeLayout=0x7f09005e;
        public static final int writeView=0x7f09005f;
        public static final int wrong=0x7f09000c;
        public static final int wrongcount=0x7f09001c;
        public static final int yourpoints=0x7f090045;
    }
    public static final class layout {
        public static final int about_ad=0x7f030000;
        public static final int adaptercheck=0x7f030001;
        public static final int adaptercheckquery=0x7f030002;
        public static final int adaptersynword=0x7f030003;
        public static final int border=0x7f030004;
        public static final int common_spinnerstyle=0x7f030005;
        public static final int main=0x7f030006;
        public static final int maincheck=0x7f030007;
        public static final int maincheckquery=0x7f030008;
        public static final int maindict=0x7f030009;
        public static final int maindownload=0x7f03000a;
        public static final int maindyz=0x7f03000b;
        public static final int maindyzsearch=0x7f03000c;
        public static final int maindyztest=0x7f03000d;
        public static final int maingame1=0x7f03000e;
        public static final int maingame2=0x7f03000f;
        public static final int maingames=0x7f030010;
        public static final int mainlisten=0x7f030011;
        public static final int mainlistensetup=0x7f030012;
        public static final int mainmore=0x7f030013;
        public static final int mainmyapp=0x7f030014;
        public static final int mainpoints=0x7f030015;
        public static final int mainsetup=0x7f030016;
        public static final int mainsynsearch=0x7f030017;
        public static final int mainsynshow=0x7f030018;
        public static final int maintest=0x7f030019;
        public static final int mainwordmanage=0x7f03001a;
        public static final int offers_web_view=0x7f03001b;
        public static final int push_layout=0x7f03001c;
        public static final int test=0x7f03001d;
        public static final int umeng_common_download_notification=0x7f03001e;
        public static final int umeng_fb_atom=0x7f03001f;
        public static final int umeng_fb_conversation=0x7f030020;
        public static final int umeng_fb_conversation_item=0x7f030021;
        public static final int umeng_fb_conversations=0x7f030022;
        public static final int umeng_fb_conversations_item=0x7f030023;
        public static final int umeng_fb_list_item=0x7f030024;
        public static final int umeng_fb_new_reply_alert_dialog=0x7f030025;
        public static final int umeng_fb_send_feedback=0x7f030026;
        public static final int umeng_feedback=0x7f030027;
        public static final int user_about=0x7f030028;
        public static final int uyun_download_notification=0x7f030029;
        public static final int uyun_web_progress=0x7f03002a;
        public static final int uyun_webview=0x7f03002b;
    }
    public static final class menu {
        public static final int menu=0x7f080000;
    }
    public static final class string {
        public static final int UMContentTooLong=0x7f040011;
        public static final int UMDeleteFeedback=0x7f040026;
        public static final int UMDeleteMsg=0x7f040028;
        public static final int UMDeleteThread=0x7f040024;
        public static final int UMEmptyFbNotAllowed=0x7f040010;
        public static final int UMFbList_ListItem_State_Fail=0x7f040014;
        public static final int UMFbList_ListItem_State_ReSend=0x7f040012;
        public static final int UMFbList_ListItem_State_Resending=0x7f040018;
        public static final int UMFbList_ListItem_State_Sending=0x7f040013;
        public static final int UMFb_Atom_State_Fail=0x7f040015;
        public static final int UMFb_Atom_State_Resend=0x7f040017;
        public static final int UMFb_Atom_State_Sending=0x7f040016;
        public static final int UMFeedbackContent=0x7f04001d;
        public static final int UMFeedbackConversationTitle=0x7f04001b;
        public static final int UMFeedbackGoBack=0x7f04001f;
        public static final int UMFeedbackGotIt=0x7f040020;
        public static final int UMFeedbackListTitle=0x7f04001a;
        public static final int UMFeedbackSeeDetail=0x7f040021;
        public static final int UMFeedbackSummit=0x7f04001e;
        public static final int UMFeedbackTitle=0x7f04001c;
        public static final int UMFeedbackUmengTitle=0x7f040019;
        public static final int UMNewReplyAlertTitle=0x7f040023;
        public static final int UMNewReplyFlick=0x7f040029;
        public static final int UMNewReplyHint=0x7f04002b;
        public static final int UMNewReplyTitle=0x7f04002a;
        public static final int UMResendFeedback=0x7f040027;
        public static final int UMViewFeedback=0x7f040025;
        public static final int UMViewThread=0x7f040022;
        public static final int app_name=0x7f040001;
        public static final int btn_add=0x7f040008;
        public static final int btn_cancel=0x7f040004;
        public static final int btn_delete=0x7f040007;
        public static final int btn_download=0x7f040006;
        public static final int btn_query=0x7f040002;
        public static final int btn_share=0x7f040005;
        public static final int btn_sure=0x7f040003;
        public static final int hello=0x7f040000;
        public static final int hint_error_info=0x7f04000d;
        public static final int hint_hint_info=0x7f04000b;
        public static final int hint_input_please=0x7f040009;
        public static final int hint_running=0x7f04000e;
        public static final int hint_sure_confirm=0x7f04000a;
        public static final int hint_title_hint=0x7f04000f;
        public static final int hint_warn_info=0x7f04000c;
    }
    public static final class style {
        public static final int common_text_black=0x7f060000;
    }
    public static final class styleable {
        /** <p>This symbol is the offset where the {@link com.fenlevel.yuwenlisten.R.attr#listSQL}
attribute's value can be found in the {@link #CodeSpinner} array.
         */
        public static final int CodeSpinner_listSQL = 0;
        /** <p>This symbol is the offset where the {@link com.fenlevel.yuwenlisten.R.attr#selectedCode}
attribute's value can be found in the {@link #CodeSpinner} array.
         */
        public static final int CodeSpinner_selectedCode = 1;
        /** <p>This symbol is the offset where the {@link com.fenlevel.yuwenlisten.R.attr#backgroundColor}
attribute's value can be found in the {@link #net_youmi_android_AdView} array.
         */
        public static final int net_youmi_android_AdView_backgroundColor = 0;
        /** <p>This symbol is the offset where the {@link com.fenlevel.yuwenlisten.R.attr#backgroundTransparent}
attribute's value can be found in the {@link #net_youmi_android_AdView} array.
         */
        public static final int net_youmi_android_AdView_backgroundTransparent = 2;
        /** <p>This symbol is the offset where the {@link com.fenlevel.yuwenlisten.R.attr#textColor}
attribute's value can be found in the {@link #net_youmi_android_AdView} array.
         */
        public static final int net_youmi_android_AdView_textColor = 1;
        /** Attributes that can be used with a CodeSpinner.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CodeSpinner_listSQL com.fenlevel.yuwenlisten:listSQL}</code></td><td></td></tr>
           <tr><td><code>{@link #CodeSpinner_selectedCode com.fenlevel.yuwenlisten:selectedCode}</code></td><td></td></tr>
           </table>
           @see #CodeSpinner_listSQL
           @see #CodeSpinner_selectedCode
         */
        public static final int[] CodeSpinner = {
            0x7f010000, 0x7f010001
        };
        /** Attributes that can be used with a net_youmi_android_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #net_youmi_android_AdView_backgroundColor com.fenlevel.yuwenlisten:backgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #net_youmi_android_AdView_textColor com.fenlevel.yuwenlisten:textColor}</code></td><td></td></tr>
           <tr><td><code>{@link #net_youmi_android_AdView_backgroundTransparent com.fenlevel.yuwenlisten:backgroundTransparent}</code></td><td></td></tr>
           </table>
           @see #net_youmi_android_AdView_backgroundColor
           @see #net_youmi_android_AdView_textColor
           @see #net_youmi_android_AdView_backgroundTransparent
         */
        public static final int[] net_youmi_android_AdView = {
            0x7f010002, 0x7f010003, 0x7f010004
        };
    }
}
