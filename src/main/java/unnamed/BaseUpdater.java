package unnamed;

/**
 * 更新结果的基类
 */
public class BaseUpdater {
}
