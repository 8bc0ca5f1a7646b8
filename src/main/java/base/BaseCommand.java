/*
 * Base for request commands: a subclass supplies the action path and result class, and request()
 * builds a RequestEntity aimed at one of three configured servers, with this command as its
 * callback. Default callbacks show failure and error text as toasts. The page hooks and getType
 * are empty defaults for subclasses to override.
 */
package base;

import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.base.BaseApplication;
import com.zalsabex.zs.base.PageBean;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import util.Util;

public abstract class BaseCommand<T> implements ICommand<T> {
	public static final int RequestTypeBook = 8;
	public BaseCommand$Interseptor interseptor() {
		return BaseCommand$Interseptor.INTERSEPTOR;
	}

	public void page(PageBean pagebean) {

	}

	public void page(int page, int rows) {

	}

	public abstract Class<?> getClz();
	
	/**
	 * Element type paired with getClz when the result is a List; null unless overridden.
	 */
	public Class<?> getType(){
		return null;
	}

	public abstract String getAction();

	@Override
	public void failure(int code, String msg) {
        Util.showToast(BaseApplication.getInstance().getApplicationContext(),msg);
	}
	@Override
	public void failure(int code, T data, String msg) {
		// The typed data is dropped, so unless a subclass overrides this, failures with data look
		// the same as plain failures.
		failure(code, msg);
	}

	@Override
	public void error(Throwable t) {
		// A null throwable or a null message falls back to a fixed request-failed text.
		if(t!=null&&t.getMessage()!=null){
            Util.showToast(BaseApplication.getInstance().getApplicationContext(),t.getMessage());
		}else{
            Util.showToast(BaseApplication.getInstance().getApplicationContext(),"\u8bf7\u6c42\u5931\u8d25");
		}
	}

    /**
     * type 1 selects the login server, 2 the app server, and any other value, such as
     * RequestTypeBook (8), the book server.
     */
    public RequestEntity<T> request(Object dto,int type){
        if(type==1){
            return new RequestEntity<T>(AppConfig.loginServer.concat(getAction()), dto, this);
        }else if(type==2){
            return new RequestEntity<T>(AppConfig.appServer.concat(getAction()), dto, this);
        }else{
            return new RequestEntity<T>(AppConfig.bookServer.concat(getAction()), dto, this);
        }

    }

    /**
     * 将查询参数拼接到请求地址后
     */
    public RequestEntity<T> request(Object dto,int type,Map<String,Object> query){
        String uri = null;
        if(query!=null&&query.size()>0){
            StringBuilder sb = new StringBuilder();
            Set<String> keySet = query.keySet();
            Iterator<String> iterator = keySet.iterator();
            while(iterator.hasNext()){
                String t = iterator.next();
                // A null map value throws NullPointerException here; values are not URL-encoded.
                String m = query.get(t).toString();
                sb.append(t).append("=").append(m).append("&");
            }
            // Removes the trailing '&', so {a=1, b=2} becomes "a=1&b=2", in the map's iteration
            // order.
            sb.deleteCharAt(sb.length()-1);
            uri = sb.toString();
        }

        if(type==1){
            // With a null or empty query, uri stays null and nothing is appended, giving the same
            // URL as the two-argument overload.
            return new RequestEntity<T>(AppConfig.loginServer.concat(getAction()).concat(uri==null?"":"?"+uri), dto, this);
        }else if(type==2){
            return new RequestEntity<T>(AppConfig.appServer.concat(getAction()).concat(uri==null?"":"?"+uri), dto, this);
        }else{
            return new RequestEntity<T>(AppConfig.bookServer.concat(getAction()).concat(uri==null?"":"?"+uri), dto, this);
        }

    }

}
