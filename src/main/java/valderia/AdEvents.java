package valderia;

/**
 * @desc 记录其他sdk广告的事件
 */
public class AdEvents {


    public static int adEventLevel = 4;

    /**
     * Eight names in fixed order, from request at 0 to show error at 7.
     */
    public static String[] adEventNames = new String[]{
        "dbt_ad_request",//广告请求
        "dbt_ad_success",//广告请求成功
        "dbt_ad_show",//广告展示
        "dbt_ad_click",//广告点击
        "dbt_ad_showTimeOut",//广告展示超时
        "dbt_ad_videoComplete",//广告看完 奖励回调
        "dbt_ad_requestError",//广告请求失败
        "dbt_ad_showError",//广告展示失败
    };

}
