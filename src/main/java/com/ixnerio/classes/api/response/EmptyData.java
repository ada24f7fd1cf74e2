/*
 * Package-private response type that adds no fields or behaviour to its base.
 */
package com.ixnerio.classes.api.response;

import com.ixnerio.classes.application.api.BaseResponse;

class EmptyData extends BaseResponse<EmptyData> {
}
