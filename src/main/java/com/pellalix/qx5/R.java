package com.pellalix.qx5;

public final class R
{
    private R() {}

    public static final class drawable
    {
        public static final int evbenia_loading_01=0x7f010002;
        public static final int evbenia_loading_02=0x7f010003;
        public static final int evbenia_loading_03=0x7f010004;
        public static final int evbenia_loading_04=0x7f010005;
        public static final int evbenia_loading_05=0x7f010006;
        public static final int evbenia_loading_06=0x7f010007;
        public static final int evbenia_loading_07=0x7f010008;
        public static final int evbenia_loading_08=0x7f010009;
        public static final int evbenia_loading_09=0x7f01000a;
        public static final int evbenia_updata_background=0x7f01000b;
        public static final int evbenia_updata_bt=0x7f01000c;
        public static final int evbenia_updata_icon=0x7f01000d;
        public static final int evbenia_updata_loading=0x7f01000e;
        public static final int evbenia_updata_loading1=0x7f01000f;
        public static final int evbenia_updata_loading2=0x7f010010;
        public static final int evbenia_upload_loading=0x7f010011;
        public static final int evbenia_upload_loading_bg=0x7f010012;
        private drawable() {}
    }

    public static final class id
    {
        public static final int evbenia_auth_bottom_tip1=0x7f020000;
        public static final int evbenia_auth_bottom_tip2=0x7f020001;
        public static final int evbenia_auth_bottom_tip3=0x7f020002;
        public static final int evbenia_auth_bottom_tip4=0x7f020003;
        public static final int evbenia_auth_logo=0x7f020004;
        public static final int evbenia_auth_logolayout=0x7f020005;
        public static final int evbenia_auth_rootlayout=0x7f020006;
        public static final int evbenia_auth_tip1=0x7f020007;
        public static final int evbenia_auth_tip2=0x7f020008;
        public static final int evbenia_auth_tip3=0x7f020009;
        public static final int evbenia_auth_tip4=0x7f02000a;
        public static final int evbenia_auth_tiplayout=0x7f02000b;
        public static final int evbenia_auth_tiplayout_bottom=0x7f02000c;
        public static final int evbenia_updata_content=0x7f02000d;
        public static final int evbenia_updata_download=0x7f02000e;
        public static final int evbenia_updata_loading_img=0x7f02000f;
        public static final int evbenia_updata_real=0x7f020010;
        public static final int evbenia_updata_speed=0x7f020011;
        public static final int evbenia_updata_sum=0x7f020012;
        public static final int evbenia_upload_loading_iv=0x7f020013;
        public static final int evbenia_upload_loading_llay=0x7f020014;
        public static final int evbenia_upload_loading_tv=0x7f020015;
        private id() {}
    }

    public static final class layout
    {
        public static final int evbenia_auth_layout=0x7f030000;
        public static final int evbenia_updata_layout=0x7f030001;
        public static final int evbenia_upload_loading_view=0x7f030002;
        private layout() {}
    }

    public static final class string
    {
        public static final int app_name=0x7f040000;
        public static final int evbenia_jhjava_check_init_cancel=0x7f040002;
        public static final int evbenia_jhjava_check_init_fail=0x7f040003;
        public static final int evbenia_jhjava_check_init_fail_tip=0x7f040004;
        public static final int evbenia_jhjava_check_init_msg=0x7f040005;
        public static final int evbenia_jhjava_check_init_permission_info=0x7f040006;
        public static final int evbenia_jhjava_check_init_setting=0x7f040007;
        public static final int evbenia_jhjava_check_init_star=0x7f040008;
        public static final int evbenia_jhjava_check_init_title=0x7f040009;
        public static final int evbenia_jhjava_check_init_warn=0x7f04000a;
        public static final int evbenia_jhjava_check_pay_amount=0x7f04000b;
        public static final int evbenia_jhjava_check_pay_extra=0x7f04000c;
        public static final int evbenia_jhjava_check_pay_extra_length=0x7f04000d;
        public static final int evbenia_jhjava_check_pay_orderid=0x7f04000e;
        public static final int evbenia_jhjava_check_pay_playid=0x7f04000f;
        public static final int evbenia_jhjava_check_pay_playname=0x7f040010;
        public static final int evbenia_jhjava_check_pay_productdes=0x7f040011;
        public static final int evbenia_jhjava_check_pay_productname=0x7f040012;
        public static final int evbenia_jhjava_check_pay_serverid=0x7f040013;
        public static final int evbenia_jhjava_check_pay_servername=0x7f040014;
        public static final int evbenia_jhjava_check_pay_username=0x7f040015;
        public static final int evbenia_jhjava_config_fail=0x7f040016;
        public static final int evbenia_jhjava_config_format_err=0x7f040017;
        public static final int evbenia_jhjava_config_nofound=0x7f040018;
        public static final int evbenia_jhjava_connect_err=0x7f040019;
        public static final int evbenia_jhjava_download=0x7f04001a;
        public static final int evbenia_jhjava_download_net_err=0x7f04001b;
        public static final int evbenia_jhjava_download_tip=0x7f04001c;
        public static final int evbenia_jhjava_fix_fail=0x7f04001d;
        public static final int evbenia_jhjava_fix_success=0x7f04001e;
        public static final int evbenia_jhjava_function_auth=0x7f04001f;
        public static final int evbenia_jhjava_function_login=0x7f040020;
        public static final int evbenia_jhjava_function_login_check=0x7f040021;
        public static final int evbenia_jhjava_function_pay_params=0x7f040022;
        public static final int evbenia_jhjava_function_pay_username=0x7f040023;
        public static final int evbenia_jhjava_module_fail=0x7f040024;
        public static final int evbenia_jhjava_module_nofound=0x7f040025;
        public static final int evbenia_jhjava_net_err=0x7f040026;
        public static final int evbenia_jhjava_pay_time=0x7f040027;
        public static final int evbenia_jhjava_permission_fail=0x7f040028;
        public static final int evbenia_jhjava_permission_nofound=0x7f040029;
        public static final int evbenia_jhlayout_find_new_version=0x7f04002a;
        public static final int evbenia_jhlayout_updata=0x7f04002b;
        public static final int evbenia_jhlayout_upload_loading=0x7f04002c;
        private string() {}
    }

    public static final class xml
    {
        public static final int evbenia_file_paths=0x7f060000;
        private xml() {}
    }
}
