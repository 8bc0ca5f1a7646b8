/*
 * Callbacks a request reports its outcome to: success, coded failure, or thrown error.
 */
package base;

public interface ICommand<T> {

    /**
     * 成功执行方法回调函数
     */
    public void success(T t);

    public void failure(int code, String msg);

    public void failure(int code, T t, String msg);

    public void error(Throwable t);

}
