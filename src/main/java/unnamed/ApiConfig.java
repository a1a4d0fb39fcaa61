package unnamed;

/**
 * 服务器地址配置。
 * 每一项都可用系统属性覆盖（如 -Dapi.host=127.0.0.1:18080），测试和本机运行据此指向本地服务。
 */
public class ApiConfig {

    /** 接口服务器 host[:port]（/cserver/...） */
    public static String serverHost = System.getProperty("api.host", "127.0.0.1:8080");

    /** H5 页面服务器 host[:port]（/h5app/...） */
    public static String host = System.getProperty("api.h5Host", serverHost);

    /** 民生银行接口服务器 host[:port] */
    public static String cmbcHost = System.getProperty("api.cmbcHost", serverHost);

    /** OSS 服务地址 host[:port] */
    public static String ossEndpoint = System.getProperty("api.ossEndpoint", serverHost + "/oss");

    /** 教程页面 */
    public static String tutorialUrl = System.getProperty("api.tutorialUrl", "http://" + host + "/h5app/peixun/index.html");

    /** 帮助页面 */
    public static String helpUrl = System.getProperty("api.helpUrl", "http://" + host + "/h5app/help.html");
}
