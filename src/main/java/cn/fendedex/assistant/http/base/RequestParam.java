/*
 * Bundles a service name and typed payload with a fresh ClientParam and ExtInfo, so device details
 * and the token are read anew for every request object.
 */
package cn.fendedex.assistant.http.base;

/**
 * 请求的参数
 */

public class RequestParam<T extends BaseParam> {

    private String service;
    private ExtInfo extInfo;
    private ClientParam client;
    private T data;
    private long id = 0;

    public RequestParam(String service, T data) {
        this.init(service, data);
    }

    /**
     * The client is built before ExtInfo, then service and data are stored; the setters stay open
     * for replacing any part afterwards.
     */
    private void init(String service, T data) {
        this.setClient(new ClientParam());
        this.setExtInfo(new ExtInfo());
        this.setService(service);
        this.setData(data);
    }


    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public ClientParam getClient() {
        return client;
    }

    public void setClient(ClientParam client) {
        this.client = client;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }


}
