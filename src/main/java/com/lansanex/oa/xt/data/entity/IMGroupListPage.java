/*
 * Binds BaseEntityPage to IMGroupEntity and adds no members.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntityPage;

public class IMGroupListPage extends BaseEntityPage<IMGroupEntity> {
}
